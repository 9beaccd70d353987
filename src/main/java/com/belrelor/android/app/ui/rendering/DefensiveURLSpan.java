/*
 * Wraps a link span so that tapping a URL no installed app can open logs a warning instead of
 * letting ActivityNotFoundException escape. Only the URL string is written to a Parcel, and
 * CREATOR rebuilds the span from that single string, so writeToParcel and createFromParcel must
 * stay matched.
 */
package com.belrelor.android.app.ui.rendering;

import android.content.ActivityNotFoundException;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.belrelor.android.app.logging.LogDispatcher;

public class DefensiveURLSpan extends URLSpan {
    /**
     * The same string handed to the superclass, kept here for parceling and for the warning
     * message.
     */
    private String url;

    private static final String TAG = DefensiveURLSpan.class.getSimpleName();

    public static final Creator<DefensiveURLSpan> CREATOR = new Creator<DefensiveURLSpan>() {
        @Override
        public DefensiveURLSpan createFromParcel(Parcel source) {
            // Reads back the one string that writeToParcel wrote; nothing else is stored.
            String url = source.readString();
            return new DefensiveURLSpan(url);
        }

        @Override
        public DefensiveURLSpan[] newArray(int size) {
            return new DefensiveURLSpan[size];
        }
    };

    public DefensiveURLSpan(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public void onClick(View widget) {
        try {
            // The base click starts an activity for the URL; when none can handle it, the
            // exception is caught here and only logged.
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            LogDispatcher.warn(TAG, "onClick : Unsupported url clicked: " + url);
        }
    }
}
