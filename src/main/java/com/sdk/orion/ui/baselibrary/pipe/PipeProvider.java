/*
 * A fan-out dispatcher that is itself an IPipe: transact forwards the same data to each live
 * registered pipe in registration order. Pipes are held by weak references, so registering does
 * not keep them alive. Both the duplicate check and transact prune entries whose target has been
 * garbage collected while they scan. Registration is package-private and goes through
 * PipeManager.register.
 */
package com.sdk.orion.ui.baselibrary.pipe;

import android.support.annotation.NonNull;

import com.sdk.orion.ui.baselibrary.pipe.data.IPipe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管道分发器
 */

public class PipeProvider implements IPipe {

    private String mTag;
    private List<WeakReference<IPipe>> mList;

    PipeProvider(){
        this(null);
    }

    PipeProvider(String tag){
        mTag = tag;
        mList = new ArrayList<>();
    }

    void register(@NonNull IPipe pipe){
        // Duplicates are detected with equals. The same scan also removes entries for pipes that
        // have already been collected.
        if(contain(pipe))
            return;

        WeakReference<IPipe> reference = new WeakReference<>(pipe);
        mList.add(reference);
    }

    /**
     * 通过遍历删除对象已被释放的元素
     */
    private boolean contain(IPipe pipe){
        boolean result = false;

        // mList is assigned in the constructor, so this null check only matters if the field were
        // cleared later.
        if(null == mList)
            return result;

        Iterator<WeakReference<IPipe>> iterator = mList.iterator();
        while (iterator.hasNext()){
            IPipe inPipe = iterator.next().get();

            if(null == inPipe)
                iterator.remove();
            else {
                if(inPipe.equals(pipe))
                    result = true;
            }
        }

        return result;
    }

    @Override
    public String transact(String data) {
        if(null == mList)
            return null;

        // feedback ends up as the reply from the last live pipe. The size is read after pruning,
        // so one live pipe gives back its reply, and zero or several live pipes give null.
        String feedback = null;

        Iterator<WeakReference<IPipe>> iterator = mList.iterator();
        while (iterator.hasNext()){
            IPipe inPipe = iterator.next().get();

            if(null == inPipe)
                iterator.remove();
            else
                feedback = inPipe.transact(data);
        }

        // 当存在多个对象时，即使有返回值也不做保留
        return mList.size() == 1 ? feedback : null;
    }
}
