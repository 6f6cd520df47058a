/*
 * Builds a themed dialog from the diolag_customer layout. Builder collects a title, either a
 * message or a custom content view, and up to two buttons with their listeners, and create applies
 * them in one pass. A title or button that was never set is hidden, so only what the caller
 * configured shows. Builder fields are read only inside create, so every setter must run before
 * it; each create call inflates a fresh layout and dialog.
 */
package com.lanlefen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlefen.R;

public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context) {
        super(context);
    }

    public CustomerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String title;
        private View contentView;
        /**
         * Callback run on contentView once it has been placed in msgBox; never called when a
         * message is set.
         */
        private OnDialogInit init;
        /**
         * The button row and its divider line; both are looked up again on every create call.
         */
        private RelativeLayout relButtomBox;
        private View linButtom;

        /**
         * A null listener leaves the matching button visible but with no click handler.
         */
        DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Resource text is resolved when the setter runs, using the Builder's context.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v, OnDialogInit onInit) {
            this.contentView = v;
            this.init = onInit;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomerDialog dialog = new CustomerDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.diolag_customer, null);
            // The layout is attached here and set again through setContentView at the end of
            // create.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (title == null || title.trim().equals("")) {
                // A null, empty or whitespace-only title hides the whole title box; for example "
                // " trims to "" and is hidden.
                layout.findViewById(R.id.linTitleBox).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.linTitleBox).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }

            // set the confirm button
            relButtomBox = (RelativeLayout) layout.findViewById(R.id.relButtomBox);
            linButtom = layout.findViewById(R.id.line);
            // The positive check runs before the negative one, and the row's visibility depends on
            // both. With only a negative button, this branch hides the row and the negative branch
            // shows it again. With only a positive button, the row stays visible. With neither, it
            // stays hidden.
            if (positiveButtonText != null) {
                relButtomBox.setVisibility(View.VISIBLE);
                linButtom.setVisibility(View.VISIBLE);
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The click only forwards to the listener with this dialog and
                                    // BUTTON_POSITIVE; nothing here dismisses the dialog, so the
                                    // listener must close it if needed.
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                linButtom.setVisibility(View.GONE);
                relButtomBox.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                // Shows the row again in case the positive branch hid it.
                relButtomBox.setVisibility(View.VISIBLE);
                linButtom.setVisibility(View.VISIBLE);
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {

                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.msgBox)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.msgBox))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                // onInit runs after the content view is inside msgBox but before setContentView
                // and before the caller shows the dialog, so it can find and wire the view's
                // children.
                if (init != null) {
                    init.onInit(contentView, dialog);
                }
            }
            // Setting the layout again replaces the dialog's content with this same fully
            // configured layout.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
