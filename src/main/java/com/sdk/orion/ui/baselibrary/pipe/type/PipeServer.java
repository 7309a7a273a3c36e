/*
 * An immutable value describing a pipe endpoint: a tag plus persist, multiple and async flags,
 * each false unless set. It is created only through Builder, whose chainable setters change the
 * builder, while build copies the builder's current values. One builder can therefore produce
 * several independent instances.
 */
package com.sdk.orion.ui.baselibrary.pipe.type;

public class PipeServer {

    public final String tag;
    public final boolean persist;
    public final boolean multiple;
    public final boolean async;

    private PipeServer(Builder builder){
        this.tag = builder.tag;
        this.persist = builder.persist;
        this.multiple = builder.multiple;
        this.async = builder.async;
    }

    public static class Builder {
        private String tag;
        private boolean persist = false;
        private boolean multiple = false;
        private boolean async = false;

        /**
         * The tag is taken as given; a null tag is not rejected.
         */
        public Builder(String tag){
            this.tag = tag;
        }

        public Builder persist(boolean persist){
            this.persist = persist;
            return this;
        }

        public Builder multiple(boolean multiple){
            this.multiple = multiple;
            return this;
        }

        public Builder async(boolean async){
            this.async = async;
            return this;
        }

        public PipeServer build(){
            return new PipeServer(this);
        }
    }

}
