/*
 * Pairs a bare Callback2 view type with a timetable presenter interface. It shows TimeTableExtend
 * lists, a schedule title, a date string and one item's detail. It also opens add and edit item
 * views, shows loading and empty states, and can be told to refresh.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.TimeTable;
import com.qualefen.data.entity.TimeTableItem;

import java.util.List;

public class TimeTableContract {
    public interface TimeTableView extends Callback2 {
    }

    public interface TimeTablePresenter {
        void showTimeTables(List<TimeTable.TimeTableExtend> timeTables);
        void showTitle(String scheduleName);

        void showDate(String date);

        void showItemDetail(TimeTableItem timeTableItem);

        void showAddItem();

        void showEditItem(TimeTableItem itemBean);

        void showTimeTableLoading();

        void hideTimeTableLoading();

        void showTimeTableEmpty();

        void refreshTimeTable();
    }
}
