/*
 * Builds a dialog from one inflated layout. Title and message are hidden when unset, the list
 * appears only when an adapter is given, and a button without text is hidden. Builder collects the
 * values, create assembles a new CustomDialog on each call, and setButton wires each button to its
 * listener or to dismiss.
 */
package com.telrevex.k12.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;

/**
 * 自定义对话框: title, message, an optional list (a CommonAdapter) under the message, and two
 * buttons. A button's listener gets the dialog and closes it itself; without a listener the button
 * just closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * T is the item type of the optional list adapter and does not affect the other fields.
     */
    public static class Builder<T> {

        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private CommonAdapter<T> mCommonAdapter;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder<T> setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder<T> setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder<T> setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder<T> setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * null shows no list
         */
        public Builder<T> setCommonAdapter(CommonAdapter<T> commonAdapter) {
            mCommonAdapter = commonAdapter;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * create several dialogs.
         */
        public Dialog create() {
            final CustomDialog dialog = new CustomDialog(mContext);
            // Android requires this before setContentView. It removes the default title bar, so
            // only tv_dialog_title shows a title.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout is inflated without a parent, so the root's layout_ attributes are not
            // applied.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
            tvTitle.setText(mTitle);
            // Only null hides the title; an empty string keeps the view visible with no text.
            tvTitle.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
            tvMessage.setText(mMessage);
            tvMessage.setVisibility(mMessage == null ? View.GONE : View.VISIBLE);
            ListView lvList = (ListView) layout.findViewById(R.id.lv_dialog_list);
            // With no adapter, the list keeps the visibility set in the layout.
            if (mCommonAdapter != null) {
                lvList.setAdapter(mCommonAdapter);
                lvList.setVisibility(View.VISIBLE);
            }

            // The which values match those of a standard dialog, so a shared listener can tell the
            // two buttons apart.
            setButton(dialog, (Button) layout.findViewById(R.id.bt_dialog_positive),
                    mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.bt_dialog_negative),
                    mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Null text hides the button and leaves it without a click handler. With a listener, the
         * dialog stays open unless the listener dismisses it; without one, a click dismisses it.
         */
        private void setButton(final Dialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
