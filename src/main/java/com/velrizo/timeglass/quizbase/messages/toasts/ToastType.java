package com.velrizo.timeglass.quizbase.messages.toasts;

import com.velrizo.timeglass.quizbase.R;

/**
 * The look of a toast: its background colour.
 */
public enum ToastType {
    AWARD(R.color.toast_award),
    INFO(R.color.toast_info);

    private final int color;

    ToastType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
