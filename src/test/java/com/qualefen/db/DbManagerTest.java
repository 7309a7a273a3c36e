/*
 * Stores a message row through the greenDAO session and reads it back by message id, checking that
 * the id, title, time and a null field survive.
 */
package com.qualefen.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qualefen.data.entity.UserCenterMsgBean;
import com.qualefen.data.entity.UserCenterMsgBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {

    @Test
    public void messageRoundTrip() {
        DbManager.init(RuntimeEnvironment.getApplication());
        UserCenterMsgBeanDao dao = DbManager.getDaoSession().getUserCenterMsgBeanDao();
        // A null id lets the database assign one, which insert returns.
        long id = dao.insert(new UserCenterMsgBean(null, "m-1", "103", "Robot added", null, 1700000000L, "0"));

        // Clearing the session's identity cache makes the query load a fresh object from the
        // database instead of returning the one just inserted.
        DbManager.getDaoSession().clear();
        UserCenterMsgBean read = dao.queryBuilder()
                .where(UserCenterMsgBeanDao.Properties.MsgId.eq("m-1")).unique();
        assertEquals(id, (long) read.getId());
        assertEquals("Robot added", read.getTitle());
        assertEquals(1700000000L, read.getPubTime());
        assertEquals(null, read.getIconUrl());
    }
}
