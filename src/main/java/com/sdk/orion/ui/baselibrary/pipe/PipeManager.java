/*
 * A process-wide singleton that maps string tags to PipeProvider dispatchers, with a provider for
 * PUBLIC_PIPE created up front. invoke returns the provider for a tag and creates an untagged one
 * on first use. register only adds a pipe to a provider that already exists, so a tag has to be
 * invoked (or be PUBLIC_PIPE) before pipes registered under it receive anything.
 */
package com.sdk.orion.ui.baselibrary.pipe;

import android.support.annotation.NonNull;

import com.sdk.orion.ui.baselibrary.pipe.data.IPipe;

import java.util.HashMap;

/**
 * 管道管理器，手动创建的管道均视为匿名管道
 */

public class PipeManager {

    public static final String PUBLIC_PIPE = "public_unnamed_pipe";

    private HashMap<String, PipeProvider> mProviderMap;

    private PipeManager(){
        // While Holder is being initialized its INSTANCE is still null, so the first construction
        // passes this check; any later construction, such as one made through reflection, finds
        // the instance and throws.
        if (null != PipeManager.getInstance())
            throw new RuntimeException("PipeManager is Single Instance!");

        mProviderMap = new HashMap<>();

        mProviderMap.put(PUBLIC_PIPE, new PipeProvider(PUBLIC_PIPE));
    }

    private static class Holder {
        private static PipeManager INSTANCE = new PipeManager();
    }

    public static PipeManager getInstance() {
        return Holder.INSTANCE;
    }

    public IPipe invoke(@NonNull String tag){
        PipeProvider provider = mProviderMap.get(tag);
        if (null == provider) {
            // The provider is created without a tag, even though it is stored under one.
            provider = new PipeProvider();

            mProviderMap.put(tag, provider);
        }
        return provider;
    }

    public void register(@NonNull String tag, @NonNull IPipe pipe){
        PipeProvider provider = mProviderMap.get(tag);
        // Pipes registered under a tag that has no provider yet are dropped without notice.
        if (null != provider)
            provider.register(pipe);
    }

}
