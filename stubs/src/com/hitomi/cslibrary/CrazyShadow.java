/*
 * Stand-in for CrazyShadow (com.hitomi.cslibrary, not served): gives a view a rounded
 * background in its own colour and an elevation shadow of the given radius.
 */
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class CrazyShadow {

    public static class Builder {
        private Context context;
        private int direction;
        private float shadowRadius;
        private float corner;
        private int baseShadowColor = Color.GRAY;
        private String impl;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBaseShadowColor(int baseShadowColor) {
            this.baseShadowColor = baseShadowColor;
            return this;
        }

        public Builder setImpl(String impl) {
            this.impl = impl;
            return this;
        }

        /**
         * This stub ignores context, direction and impl and sets an elevation on every side, while
         * CrazyShadow draws its own shadow on the chosen sides with the chosen implementation.
         */
        public CrazyShadow action(View view) {
            Drawable background = view.getBackground();
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() != 0
                    ? ((ColorDrawable) background).getColor() : Color.WHITE);
            shape.setCornerRadius(corner);
            shape.setStroke(1, baseShadowColor & 0x40FFFFFF);
            ViewCompat.setBackground(view, shape);
            ViewCompat.setElevation(view, shadowRadius);
            return new CrazyShadow();
        }
    }
}
