/*
 * Builds a custom modal dialog from the privacy_dialog layout. Each PrivacyDialog inflates that
 * layout and keeps references to its title, message, content container, two buttons, button bar
 * and divider. The nested Builder collects text, listeners, a custom view, a theme and cancel
 * flags. Its create() fills those views, hides the parts left unset, and wires each button to call
 * its listener and then cancel the dialog. Listeners or text set on the returned dialog afterwards
 * replace what create() installed. When a custom view is used instead of a message, the Builder
 * restyles its text views, edit fields and buttons to match the chosen theme.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;

public class PrivacyDialog extends Dialog {
    /**
     * Values accepted by Builder.setTheme: DARK selects the dark style, and every other int, LIGHT
     * included, selects the light one.
     */
    public final static int DARK = 1;
    public final static int LIGHT = 0;

    /**
     * Root of the inflated layout. It is inflated with no parent, so its layout params come from
     * the addContentView call in the Builder.
     */
    private View mDialogLayout;
    private TextView mTitleTextView;
    private LinearLayout mContentView;
    private TextView mMessageTextView;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private LinearLayout mButtonLayout;
    private LinearLayout mDivider;

    private int mTheme = R.style.CustomDialogLightTheme;

    private boolean mCancelable = false;
    private boolean mCancelableOutside = false;

    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnDismissListener mDismissListener;

    private static final String TAG = "PrivacyDialog";

    public PrivacyDialog(Context context) {
        super(context);
        init(context);
    }

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected PrivacyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Runs from every constructor after the superclass has applied the theme. The layout is
     * inflated through the context's LayoutInflater service and each child view is looked up once
     * here, so these fields are set before any Builder code touches them.
     */
    private void init(Context context) {
        mDialogLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.privacy_dialog, null);
        mTitleTextView = mDialogLayout.findViewById(R.id.dialog_title);
        mContentView = mDialogLayout.findViewById(R.id.dialog_content);
        mMessageTextView = mDialogLayout.findViewById(R.id.dialog_message);

        mPositiveButton = mDialogLayout.findViewById(R.id.dialog_positive_btn);
        mNegativeButton = mDialogLayout.findViewById(R.id.dialog_negative_btn);

        mButtonLayout = mDialogLayout.findViewById(R.id.dialog_button_layout);
        mDivider = mDialogLayout.findViewById(R.id.dialog_divider_layout);

        // mCancelable and mCancelableOutside are already false here because field initializers run
        // before the constructor body. So a new dialog starts non-cancelable by back key and by
        // outside touch; Builder.create() later applies its own flags.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mCancelableOutside);
    }

    /**
     * Replaces the negative button's click handler, including one installed by Builder.create().
     * With a listener, it is called with BUTTON_NEGATIVE and then cancel() runs; with null, the
     * button only cancels. cancel() notifies any OnCancelListener before dismissing.
     */
    public void setNegativeListener(OnClickListener listener) {
        this.mNegativeClickListener = listener;
        if (listener != null) {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mNegativeClickListener.onClick(PrivacyDialog.this, BUTTON_NEGATIVE);
                    cancel();
                }
            });
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }

    /**
     * Works like setNegativeListener for the positive button and reports BUTTON_POSITIVE. Unlike
     * the builder's setPositiveButtonNotCancel path, a click here always cancels the dialog
     * afterwards.
     */
    public void setPositiveListener(OnClickListener listener) {
        this.mPositiveClickListener = listener;
        if (listener != null) {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPositiveClickListener.onClick(PrivacyDialog.this, BUTTON_POSITIVE);
                    cancel();
                }
            });
        } else {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }

    public void setMsg(String msg) {
        mMessageTextView.setText(msg);
    }

    /**
     * Takes only String arguments and writes into the layout's own title view rather than the
     * window title. It does not re-show a title that create() hid as blank.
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

    /**
     * Logs and returns without change when the button is null. mNegativeButton comes from init, so
     * it is null only if the layout has no view with that id.
     */
    public void setNegativeButtonEnable(boolean enable) {
        if (null == mNegativeButton) {
            Log.e(TAG, "must invoke builder.create first");
            return;
        }
        mNegativeButton.setEnabled(enable);
    }

    public void setPositiveButtonEnable(boolean enable) {
        if (null == mPositiveButton) {
            Log.e(TAG, "must invoke builder.create first");
            return;
        }
        mPositiveButton.setEnabled(enable);
    }

    /**
     * Collects settings in plain fields and touches no dialog until create(),
     * createOnlyContentView() or show(), each of which constructs a new PrivacyDialog with the
     * chosen theme.
     */
    public static class Builder {
        private Context mBuilderContext;
        private String mBuilderMessage;
        private String mBuilderTitle;
        private String mBuilderPositiveText;
        private OnClickListener mBuilderPositiveClickListener;
        private String mBuilderNegativeText;
        private OnClickListener mBuilderNegativeClickListener;
        private OnDismissListener mBuilderDismissListener;

        private View mBuilderContentView;
        private int mBuilderTheme = R.style.CustomDialogLightTheme;

        private boolean mBuilderCancelable = false;
        private boolean mBuilderCancelableOutside = false;
        /**
         * Set only by setPositiveButtonNotCancel and not reset by any other setter. While it is
         * true, the positive button's listener runs but create() does not cancel the dialog.
         */
        private boolean mPositiveButtonNotCancel = false;

        public Builder(Context context) {
            this.mBuilderContext = context;
        }

        public Builder setMessage(String message) {
            mBuilderMessage = message;
            return this;
        }

        public Builder setMessage(int resId) {
            // The resource text is converted with toString(), so any styling spans in it are
            // dropped.
            mBuilderMessage = mBuilderContext.getText(resId).toString();
            return this;
        }

        public Builder setTitle(String title) {
            mBuilderTitle = title;
            return this;
        }

        public Builder setTitle(int resId) {
            mBuilderTitle = (String)mBuilderContext.getText(resId);
            return this;
        }

        public Builder setContentView(View v) {
            mBuilderContentView = v;
            return this;
        }

        /**
         * Same as setContentView: both set the one custom view used by create() and
         * createOnlyContentView().
         */
        public Builder setView(View v) {
            mBuilderContentView = v;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            mBuilderPositiveText = text;
            mBuilderPositiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            mBuilderPositiveText = (String)mBuilderContext.getText(resId);
            mBuilderPositiveClickListener = listener;
            return this;
        }

        /**
         * the button will not cancel dialog!
         */
        public Builder setPositiveButtonNotCancel(int resId, OnClickListener listener) {
            mBuilderPositiveText = (String)mBuilderContext.getText(resId);
            mBuilderPositiveClickListener = listener;
            mPositiveButtonNotCancel = true;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            mBuilderNegativeText = text;
            mBuilderNegativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            mBuilderNegativeText = (String)mBuilderContext.getText(resId);
            mBuilderNegativeClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean enable) {
            mBuilderCancelable = enable;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean enable) {
            mBuilderCancelableOutside = enable;
            return this;
        }

        public void setOnDismissListener(OnDismissListener listener) {
            mBuilderDismissListener = listener;
        }

        /**
         * Returns nothing, unlike the other setters, so it cannot be chained. DARK maps to the
         * dark style and any other value to the light style.
         */
        public void setTheme(int defaultTheme) {
            if (defaultTheme == DARK) {
                mBuilderTheme = R.style.CustomDialogDarkTheme;
            } else {
                mBuilderTheme = R.style.CustomDialogLightTheme;
            }
        }

        /**
         * Maps false to the dark style and true to the light style, overwriting whatever setTheme
         * chose; the later of the two calls wins.
         */
        public void setInverseBackgroundForced(boolean defaultTheme) {
            if (!defaultTheme) {
                mBuilderTheme = R.style.CustomDialogDarkTheme;
            } else {
                mBuilderTheme = R.style.CustomDialogLightTheme;
            }

        }

        /**
         * Builds the dialog in a fixed order. The layout is attached first, then the title,
         * buttons and button bar are resolved, then the message or custom view is placed. Next
         * come the cancel flags and dismiss listener, and last the layout is set as the content
         * view.
         */
        public PrivacyDialog create() {
            final PrivacyDialog dialog = new PrivacyDialog(mBuilderContext, mBuilderTheme);
            dialog.addContentView(dialog.mDialogLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            dialog.mTitleTextView.setText(mBuilderTitle);
            // A missing or blank title hides the title view and centres the message instead. For
            // example, "  " trims to length 0 and is hidden.
            if (mBuilderTitle == null || mBuilderTitle.trim().length() == 0) {
                dialog.mMessageTextView.setGravity(Gravity.CENTER);
                dialog.mTitleTextView.setVisibility(View.GONE);
            }

            // A button is shown only when its text is non-null. If one button is missing, the
            // remaining button gets the single-button background.
            if (mBuilderPositiveText != null) {
                dialog.mPositiveButton.setText(mBuilderPositiveText);
                if (mBuilderPositiveClickListener != null) {
                    dialog.mPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBuilderPositiveClickListener.onClick(dialog, BUTTON_POSITIVE);
                            // When setPositiveButtonNotCancel was used, the listener runs and the
                            // dialog stays open, leaving closing to the caller.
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
                dialog.mPositiveButton.setVisibility(View.GONE);
                dialog.mNegativeButton.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            if (mBuilderNegativeText != null) {
                dialog.mNegativeButton.setText(mBuilderNegativeText);
                if (mBuilderNegativeClickListener != null) {
                    dialog.mNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBuilderNegativeClickListener.onClick(dialog, BUTTON_NEGATIVE);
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
                dialog.mNegativeButton.setVisibility(View.GONE);
                dialog.mPositiveButton.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }
            // The button bar and divider are hidden only when both texts are null or blank, and
            // the layout's minimum size is then cleared so the dialog can shrink to its content. A
            // text of "" passes the null checks above, yet it still counts as absent here, so the
            // bar holding that visible button is hidden.
            if ((mBuilderNegativeText == null || mBuilderNegativeText.trim().length() == 0)
                    && (mBuilderPositiveText == null || mBuilderPositiveText.trim().length() == 0)) {
                dialog.mDivider.setVisibility(View.GONE);
                dialog.mButtonLayout.setVisibility(View.GONE);

                // remove the min size
                dialog.mDialogLayout.setMinimumHeight(0);
                dialog.mDialogLayout.setMinimumWidth(0);
            }

            // A message takes priority: if both a message and a custom view were set, the custom
            // view is never added.
            if (mBuilderMessage != null) {
                dialog.mMessageTextView.setText(mBuilderMessage);
            } else if (mBuilderContentView != null) {
                dialog.mContentView.removeAllViews();
                // A View can have only one parent and addView throws if it already has one. So the
                // view is first detached from any previous container, such as a dialog built
                // earlier from this Builder.
                if (mBuilderContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup)mBuilderContentView.getParent()).removeView(mBuilderContentView);
                }
                dialog.mContentView.addView(mBuilderContentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                forEachViewToInitMyStyle(mBuilderContentView);
            }

            // Applied after the constructor's defaults, so these builder flags are the ones the
            // shown dialog uses; a null dismiss listener leaves none set.
            dialog.setCancelable(mBuilderCancelable);
            dialog.setCanceledOnTouchOutside(mBuilderCancelableOutside);
            dialog.setOnDismissListener(mBuilderDismissListener);

            // setContentView makes mDialogLayout the window content after every step above has
            // configured it.
            dialog.setContentView(dialog.mDialogLayout);
            return dialog;
        }

        /**
         * Walks the view tree depth-first. The root and every nested ViewGroup get a transparent
         * background, and each child, ViewGroup or not, is passed to changeViewToInitMyStyle. A
         * root that is not a ViewGroup is styled directly. An empty ViewGroup returns after only
         * the background change, and leaf children keep their own backgrounds.
         */
        private void forEachViewToInitMyStyle(View rootView) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)rootView;
                if (viewGroup.getChildCount() <= 0) {
                    return;
                }
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView instanceof ViewGroup) {
                        forEachViewToInitMyStyle(childView);
                    }
                    changeViewToInitMyStyle(childView);

                }
            } else {
                changeViewToInitMyStyle(rootView);
            }
        }

        /**
         * The three checks are not exclusive, because EditText and Button both extend TextView.
         * They first receive the TextView colour, padding and 18sp text size, and then their own
         * branch changes colour or background and sets the padding again. For example, a Button in
         * the light theme keeps the light text colour from the first branch and gains the
         * single-button background.
         */
        private void changeViewToInitMyStyle(View childView) {
            if (childView instanceof TextView) {
                TextView tv = (TextView)childView;
                if (mBuilderTheme == R.style.CustomDialogDarkTheme) {
                    tv.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    tv.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_light_text_selector));
                }

                // Converts 5 dp to pixels with the display density; at density 2.0 this gives 10
                // px, applied on all four sides.
                int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        mBuilderContext.getResources().getDisplayMetrics());
                tv.setPadding(px, px, px, px);
                // getDimension already resolves the resource to pixels, so the size is set in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mBuilderContext.getResources().getDimension(R.dimen.common_textsize_small_18sp));
            }

            if (childView instanceof EditText) {
                EditText et = (EditText)childView;
                if (mBuilderTheme == R.style.CustomDialogDarkTheme) {
                    et.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_dark_text_selector));

                } else {
                    et.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_light_text_selector));
                    et.setBackgroundResource(R.drawable.common_dialog_round_corner_edittext_shape);

                }
                int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        mBuilderContext.getResources().getDisplayMetrics());
                et.setPadding(px, px, px, px);
                et.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mBuilderContext.getResources().getDimension(R.dimen.common_textsize_small_18sp));

            }
            if (childView instanceof Button) {
                Button button = (Button)childView;
                if (mBuilderTheme == R.style.CustomDialogDarkTheme) {
                    button.setTextColor(mBuilderContext.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    button.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
                }
                int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        mBuilderContext.getResources().getDisplayMetrics());
                button.setPadding(px, px, px, px);
            }
        }

        /**
         * Builds a bare dialog holding only the custom view: title, message, button bar and
         * divider are hidden, and the content area is hidden too when no view was set. It applies
         * none of the builder's text, listeners, cancel flags or dismiss listener, so the dialog
         * keeps init's non-cancelable defaults. It also does not restyle the view.
         */
        public PrivacyDialog createOnlyContentView() {
            final PrivacyDialog dialog = new PrivacyDialog(mBuilderContext, mBuilderTheme);

            // remove the min size
            dialog.mDialogLayout.setMinimumHeight(0);
            dialog.mDialogLayout.setMinimumWidth(0);

            dialog.addContentView(dialog.mDialogLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            dialog.mTitleTextView.setVisibility(View.GONE);
            dialog.mMessageTextView.setVisibility(View.GONE);
            dialog.mButtonLayout.setVisibility(View.GONE);
            dialog.mDivider.setVisibility(View.GONE);

            if (mBuilderContentView != null) {
                dialog.mContentView.removeAllViews();
                // Here the custom view fills the width and wraps its height, whereas create()
                // gives it MATCH_PARENT in both directions.
                dialog.mContentView.addView(mBuilderContentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            } else {
                dialog.mContentView.setVisibility(View.GONE);
            }

            return dialog;
        }

        /**
         * Creates an {@link PrivacyDialog} with the arguments supplied to this builder and {@link PrivacyDialog#show()}'s the dialog.
         */
        public PrivacyDialog show() {
            final PrivacyDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

}
