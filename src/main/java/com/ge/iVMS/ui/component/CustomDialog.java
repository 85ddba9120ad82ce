/*
 * Builds app-styled modal dialogs from one inflated layout that holds a title, a message, a
 * replaceable content area and a two-button bar. Every constructor inflates that layout and caches
 * its views in init. The nested Builder collects texts, listeners, theme and cancel flags. Its
 * create() or createOnlyContentView() then builds the dialog with that theme and shows, hides or
 * restyles the cached views. Button clicks run the caller's DialogInterface listener first and
 * then cancel the dialog, except a positive button set through setPositiveButtonNotCancel; later
 * setters on the dialog change the same cached views.
 */
package com.ge.iVMS.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;

public class CustomDialog extends Dialog {
    private static final String TAG = "CustomDialog";
    /**
     * Theme selectors accepted by Builder.setTheme; any value other than DARK selects the light
     * style.
     */
    public static final int LIGHT = 0;
    public static final int DARK = 1;

    private int mTheme = R.style.CustomDialogLightTheme;
    /**
     * Applied in init, so a dialog from any constructor starts non-cancelable, by back key and by
     * outside touch, until create() applies the Builder's flags.
     */
    private boolean mCancelable = false;
    private boolean mCancelableOutside = false;

    private View mDialogLayout;
    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private LinearLayout mContentView;
    private LinearLayout mButtonLayout;
    private LinearLayout mDivider;

    private DialogInterface.OnDismissListener mDismissListener;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;

    public CustomDialog(Context context) {
        super(context);
        init(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Inflates the shared layout with no parent and caches its views; nothing is attached to the
     * window here, so a dialog made directly by a constructor has no content until create() or
     * createOnlyContentView() adds this layout.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogLayout = inflater.inflate(R.layout.common_dialog, null);
        mTitleTextView = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
        mContentView = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_content);
        mMessageTextView = (TextView) mDialogLayout.findViewById(R.id.dialog_message);
        mPositiveButton = (Button) mDialogLayout.findViewById(R.id.dialog_positive_btn);
        mNegativeButton = (Button) mDialogLayout.findViewById(R.id.dialog_negative_btn);
        mButtonLayout = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_button_layout);
        mDivider = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_divider_layout);

        this.setCancelable(mCancelable);
        this.setCanceledOnTouchOutside(mCancelableOutside);
    }

    /**
     * Replaces any click handler on the negative button, including one set by create(). With a
     * listener, a click reports BUTTON_NEGATIVE to it and then cancels; with null, a click only
     * cancels.
     */
    public void setNegativeListener(OnClickListener negativeClickListener) {
        mNegativeClickListener = negativeClickListener;
        if (mNegativeClickListener != null) {
            mNegativeButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNegativeClickListener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    // Runs after the listener, so the listener still sees the dialog showing;
                    // cancel() also fires any cancel listener before dismissing.
                    CustomDialog.this.cancel();
                }
            });
        } else {
            mNegativeButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.this.cancel();
                }
            });
        }
    }

    /**
     * Same contract as setNegativeListener for the positive button; this handler always cancels
     * after the click, so it drops the keep-open behaviour that setPositiveButtonNotCancel gave
     * create().
     */
    public void setPositiveListener(OnClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
        if (mPositiveClickListener != null) {
            mPositiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPositiveClickListener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
                    CustomDialog.this.cancel();
                }
            });
        } else {
            mPositiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.this.cancel();
                }
            });
        }
    }

    public void setMsg(String message) {
        mMessageTextView.setText(message);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes into the layout's
     * title view; if create() hid that view because the Builder title was blank, the new text
     * stays invisible.
     */
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public Button getPositiveButton() {
        return mPositiveButton;
    }

    public Button getNegativeButton() {
        return mNegativeButton;
    }

    public void setNegativeButtonEnable(boolean enable) {
        // Logs an error instead of throwing when the button reference is null; the positive setter
        // below does the same.
        if (mNegativeButton == null) {
            Log.e(TAG, "must invoke builder.create first");
        } else {
            mNegativeButton.setEnabled(enable);
        }
    }

    public void setPositiveButtonEnable(boolean enable) {
        if (mPositiveButton == null) {
            Log.e(TAG, "must invoke builder.create first");
        } else {
            mPositiveButton.setEnabled(enable);
        }
    }

    /*****************************************************************************
     ************************************内部类************************************
     *****************************************************************************/
    public static class Builder {

        /**
         * Builder state; each setter overwrites the previous value, and nothing reaches a dialog
         * until create() or createOnlyContentView() reads it.
         */
        private String mBuilderMessage;
        private String mBuilderTitle;
        private String mBuilderPositiveText;
        private String mBuilderNegativeText;
        private View mBuilderContentView;
        private DialogInterface.OnClickListener mBuilderPositiveClickListener;
        private DialogInterface.OnClickListener mBuilderNegativeClickListener;
        private DialogInterface.OnDismissListener mBuilderDismissListener;
        private Context mBuilderContext;
        /**
         * Passed to the dialog constructor and also compared in changeViewToInitMyStyle to pick
         * dark or light colours for embedded views.
         */
        private int mBuilderTheme = R.style.CustomDialogLightTheme;
        private boolean mBuilderCancelable = false;
        private boolean mBuilderCancelableOutside = false;
        //positive按钮，是否取消Dialog
        private boolean mPositiveButtonNotCancel = false;

        public Builder(Context context) {
            mBuilderContext = context;
        }

        public Builder setMessage(String message) {
            this.mBuilderMessage = message;
            return this;
        }

        /**
         * The int overloads resolve the resource at once through the Builder's Context and cast
         * the text to String.
         */
        public Builder setMessage(int messageID) {
            this.mBuilderMessage = (String) mBuilderContext.getText(messageID);
            return this;
        }

        public Builder setTitle(String title) {
            this.mBuilderTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.mBuilderTitle = (String) mBuilderContext.getText(titleId);
            return this;
        }

        /**
         * 包含其余控件的内容View
         */
        public Builder setContentView(View v) {
            // Same effect as setView: both store the one content view and the later call wins;
            // create() uses it only when no message was set.
            this.mBuilderContentView = v;
            return this;
        }

        /**
         * 包含EditText的内容View
         */
        public Builder setView(View v) {
            // Identical to setContentView; the EditText styling comes from
            // forEachViewToInitMyStyle in create(), not from this setter.
            this.mBuilderContentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.mBuilderPositiveText = positiveText;
            this.mBuilderPositiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveId, DialogInterface.OnClickListener listener) {
            this.mBuilderPositiveText = (String) mBuilderContext.getText(positiveId);
            this.mBuilderPositiveClickListener = listener;
            return this;
        }

        /**
         * 设置positive按钮，不自动取消Dialog
         */
        public Builder setPositiveButtonNotCancel(int positiveId, DialogInterface.OnClickListener listener) {
            this.mBuilderPositiveText = (String) mBuilderContext.getText(positiveId);
            this.mBuilderPositiveClickListener = listener;
            // Never cleared, so a later setPositiveButton call still keeps the dialog open on
            // positive clicks.
            this.mPositiveButtonNotCancel = true;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.mBuilderNegativeText = negativeText;
            this.mBuilderNegativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeId, DialogInterface.OnClickListener listener) {
            this.mBuilderNegativeText = (String) mBuilderContext.getText(negativeId);
            this.mBuilderNegativeClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            // Applied at the end of create(), replacing the non-cancelable default from init.
            this.mBuilderCancelable = flag;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean flag) {
            this.mBuilderCancelableOutside = flag;
            return this;
        }

        public void setOnDismissListener(OnDismissListener listener) {
            // Returns void, unlike the chained setters, so it ends a call chain; the same holds
            // for setTheme and setInverseBackgroundForced.
            this.mBuilderDismissListener = listener;
        }

        public void setTheme(int theme) {
            // DARK selects the dark style; LIGHT and every other value select the light style.
            if (theme == DARK) {
                mBuilderTheme = R.style.CustomDialogDarkTheme;
            } else {
                mBuilderTheme = R.style.CustomDialogLightTheme;
            }
        }

        public void setInverseBackgroundForced(boolean forced) {
            // Maps false to the dark style and true to the light style, overwriting any setTheme
            // choice; whichever of the two is called last wins.
            if (!forced) {
                this.mBuilderTheme = R.style.CustomDialogDarkTheme;
            } else {
                this.mBuilderTheme = R.style.CustomDialogLightTheme;
            }
        }

        /**
         * Builds a dialog without showing it. The stored state is applied in this order: title,
         * positive button, negative button, button bar, then message or content view, then cancel
         * flags and dismiss listener.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mBuilderContext, mBuilderTheme);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.addContentView(dialog.mDialogLayout, new ViewGroup.LayoutParams(-1, -2));
            dialog.mTitleTextView.setText(mBuilderTitle);
            // A null or whitespace-only title hides the title row and centres the message, e.g.
            // setTitle("  ") gives a dialog with no heading.
            if (mBuilderTitle == null || mBuilderTitle.trim().length() == 0) {
                dialog.mMessageTextView.setGravity(Gravity.CENTER);
                dialog.mTitleTextView.setVisibility(View.GONE);
            }

            // Only a null label hides a button; an empty label still shows the button with no
            // text.
            if (mBuilderPositiveText != null) {
                dialog.mPositiveButton.setText(mBuilderPositiveText);
                if (mBuilderPositiveClickListener != null) {
                    dialog.mPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs first and the dialog is cancelled afterwards
                            // unless setPositiveButtonNotCancel was used, so the listener can
                            // leave it open, for example when input is invalid.
                            mBuilderPositiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            //判断是否取消Dialog，默认自动取消
                            if (!mPositiveButtonNotCancel) {
                                dialog.cancel();
                            }
                        }
                    });
                } else {
                    dialog.mPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            } else {
                // With no positive label the negative button is the only one left, so it takes the
                // single-button background.
                dialog.mPositiveButton.setVisibility(View.GONE);
                dialog.mNegativeButton.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            if (mBuilderNegativeText != null) {

                dialog.mNegativeButton.setText(mBuilderNegativeText);
                if (mBuilderNegativeClickListener != null) {
                    dialog.mNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBuilderNegativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.cancel();
                        }
                    });
                } else {
                    dialog.mNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            } else {
                // Mirror case: with no negative label the positive button takes the single-button
                // background.
                dialog.mNegativeButton.setVisibility(View.GONE);
                dialog.mPositiveButton.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            // Unlike the per-button null checks, this also treats whitespace-only labels as empty;
            // when both labels are null or blank, the bar and divider are hidden and the minimum
            // size drops to zero so the dialog wraps its content.
            if ((mBuilderNegativeText == null || mBuilderNegativeText.trim().length() == 0) && (mBuilderPositiveText == null || mBuilderPositiveText.trim().length() == 0)) {
                dialog.mDivider.setVisibility(View.GONE);
                dialog.mButtonLayout.setVisibility(View.GONE);
                dialog.mDialogLayout.setMinimumHeight(0);
                dialog.mDialogLayout.setMinimumWidth(0);
            }

            // A message takes precedence: when one is set, any stored content view is ignored and
            // the default content area stays.
            if (mBuilderMessage != null) {
                dialog.mMessageTextView.setText(mBuilderMessage);
            } else {
                if (mBuilderContentView != null) {
                    // Clears the default children of the content area before inserting the
                    // caller's view, then restyles that view tree for the current theme.
                    dialog.mContentView.removeAllViews();
                    dialog.mContentView.addView(mBuilderContentView, new ViewGroup.LayoutParams(-1, -2));
                    forEachViewToInitMyStyle(mBuilderContentView);
                }
            }

            // Applied last so the Builder's flags replace the false defaults set by init.
            dialog.setCancelable(mBuilderCancelable);
            dialog.setCanceledOnTouchOutside(mBuilderCancelableOutside);
            dialog.setOnDismissListener(mBuilderDismissListener);
            dialog.setContentView(dialog.mDialogLayout);

            return dialog;
        }

        /**
         * Walks the caller's view tree depth first. The root and every nested ViewGroup get a
         * transparent background, while each child, group or leaf, is passed to
         * changeViewToInitMyStyle; leaf children keep their own background unless that method
         * replaces it. A ViewGroup with no children stops once its background is cleared.
         */
        private void forEachViewToInitMyStyle(View view) {
            view.setBackgroundColor(Color.TRANSPARENT);

            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                if (vg.getChildCount() <= 0) {
                    return;
                } else {
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        View child = vg.getChildAt(i);
                        // Recursing before styling means a nested group's children are handled
                        // before the group itself.
                        if (child instanceof ViewGroup) {
                            forEachViewToInitMyStyle(child);
                        }
                        changeViewToInitMyStyle(child);
                    }
                }
            } else {
                changeViewToInitMyStyle(view);
            }
        }

        /**
         * Applies theme colours, 5dp padding and the small text size. The checks are not
         * exclusive: EditText and Button are TextView subclasses, so they pass the TextView branch
         * first and the later branch then overrides colour, background and padding.
         */
        private void changeViewToInitMyStyle(View view) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (mBuilderTheme == R.style.CustomDialogDarkTheme) {
                    tv.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    tv.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_light_text_selector));
                }
                // Converts 5dp to pixels for the current density, e.g. 5 × 2.0 = 10 px; the cast
                // truncates, so 5 × 1.5 = 7.5 becomes 7 px.
                int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mBuilderContext.getResources().getDisplayMetrics());
                tv.setPadding(p, p, p, p);
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
                // avoid scaling it again.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBuilderContext.getResources().getDimension(R.dimen.common_textsize_small_18sp));
            }
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                if (mBuilderTheme == R.style.CustomDialogDarkTheme) {
                    et.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    et.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_light_text_selector));
                    // Only the light theme swaps the EditText background; the dark theme keeps the
                    // field's own background.
                    et.setBackgroundResource(R.drawable.common_dialog_round_corner_edittext_shape);
                }
                int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mBuilderContext.getResources().getDisplayMetrics());
                et.setPadding(p, p, p, p);
                et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBuilderContext.getResources().getDimension(R.dimen.common_textsize_small_18sp));
            }
            if (view instanceof android.widget.Button) {
                android.widget.Button btn = (Button) view;
                if (mBuilderTheme == R.style.CustomDialogDarkTheme) {
                    btn.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    // In the light theme buttons get their own text colour and the single-button
                    // background; the dark theme leaves their background alone.
                    btn.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_btn_text));
                    btn.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
                }
                // No text size is set in this branch; buttons keep the size set by the TextView
                // branch.
                int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mBuilderContext.getResources().getDisplayMetrics());
                btn.setPadding(p, p, p, p);

            }
        }

        /**
         * Builds a dialog showing only the stored content view, with title, message, button bar
         * and divider hidden and the minimum size set to zero. Texts, listeners, cancel flags, the
         * dismiss listener and forEachViewToInitMyStyle are not applied, so the dialog stays
         * non-cancelable as set in init and the view keeps its own styling.
         */
        public CustomDialog createOnlyContentView() {
            final CustomDialog dialog = new CustomDialog(mBuilderContext, mBuilderTheme);
            dialog.mDialogLayout.setMinimumHeight(0);
            dialog.mDialogLayout.setMinimumWidth(0);
            dialog.addContentView(dialog.mDialogLayout, new ViewGroup.LayoutParams(-1, -2));
            dialog.mTitleTextView.setVisibility(View.GONE);
            dialog.mMessageTextView.setVisibility(View.GONE);
            dialog.mButtonLayout.setVisibility(View.GONE);
            dialog.mDivider.setVisibility(View.GONE);
            if (mBuilderContentView != null) {
                dialog.mContentView.removeAllViews();
                dialog.mContentView.addView(mBuilderContentView, new ViewGroup.LayoutParams(-1, -2));
            } else {
                // With no content view the content area is hidden as well.
                dialog.mContentView.setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Creates a fresh dialog on each call, so two calls show two dialogs; the returned
         * instance lets the caller dismiss it.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
