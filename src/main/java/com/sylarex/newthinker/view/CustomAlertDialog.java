/*
 * Builds modal dialogs whose content view is inflated from one of several layouts, chosen by a
 * DialogType passed to create. Callers first set the title, message, button texts and listeners on
 * the nested Builder, then call create, and after that read or change the input fields through the
 * same Builder. The Builder registers itself as the click listener for the inflated buttons and
 * passes each click on to the stored DialogInterface listener, with the built dialog as the
 * argument.
 */
package com.sylarex.newthinker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.utils.ToastUtils;
import com.npzhijialianhe.thksmart.R;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class CustomAlertDialog extends Dialog {

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomAlertDialog(Context context) {
		super(context);
	}

	/**
	 * The fields below are only read by create, so setters must be called before it; create also
	 * fills edit, edit1, layout and dialog, which later getters and reSetMesg rely on.
	 */
	public static class Builder implements android.view.View.OnClickListener {

		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private String centreButtonText;
		private int layoutId;
		private ViewGroup.LayoutParams layoutParams;
		private View contentView;

		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private DialogInterface.OnClickListener centreButtonClickListener;
		private DialogInterface.OnClickListener closeButtonClickListener;

		CustomAlertDialog dialog;
		private EditText edit;
		private EditText edit1;
		View layout;
		/**
		 * Defaults to false, so dialogs built from this Builder are not cancelable unless
		 * setCancelable(true) is called.
		 */
		private boolean isCancel = false;
		private DialogType dialogType;
		private DialogInterface.OnShowListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each call builds a fresh dialog and overwrites dialog, layout and dialogType, so getters
		 * afterwards refer to the most recent dialog. For CustomDialog, setCustomLayout must have
		 * been called first, because layoutId is inflated directly.
		 */
		public CustomAlertDialog create(DialogType type) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			dialog = new CustomAlertDialog(context, R.style.AlertDialog);

			this.dialogType = type;

			// Only the input types wire up edit fields; TowInputDialog fills both edit and edit1,
			// while InputDialog and InputNumber fill only edit.
			switch (type) {
			case Common:
				layout = inflater.inflate(R.layout.custom_alert_dialog, null);
				if (message != null) {
					((TextView) layout.findViewById(R.id.message)).setText(message);
				}
				break;
			case WarningDialog:
				layout = inflater.inflate(R.layout.custom_alert_dialog, null);
				if (message != null) {
					((TextView) layout.findViewById(R.id.title)).setTextColor(
							context.getResources().getColor(R.color.red));
					((TextView) layout.findViewById(R.id.message)).setText(message);
				}
				break;

			case TowInputDialog:
				layout = inflater.inflate(R.layout.custom_dialog_tow_input, null);
				edit = layout.findViewById(R.id.edit);
				edit1 = layout.findViewById(R.id.edit_1);

				if (message != null) {
					layout.findViewById(R.id.content).setVisibility(View.VISIBLE);
					((TextView) layout.findViewById(R.id.message)).setText(message);
				}
				break;
			case InputDialog:
				layout = inflater.inflate(R.layout.custom_dialog_input, null);
				edit = layout.findViewById(R.id.edit);
				edit.requestFocus();
				// Returning "" drops the whole inserted chunk and returning null keeps it
				// unchanged, so pasting a string that contains one character matched by emoji
				// discards the entire paste.
				edit.setFilters(new InputFilter[] {
						new InputFilter() {
							private Pattern emoji = Pattern.compile(
									"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u231a-\u23f3]|[\u2600-\u27ff]|[\u25aa-\u2b1c]|([\ufe0f]+)|[\u2b50]|[\u2b55]|[\u23e9-\u23ec]",
									Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

							@Override
							public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
									int dend) {
								if (emoji.matcher(source).find()) {
									ToastUtils.showToastResId(context, R.string.text_illegal_input);
									return "";
								}
								return null;
							}
						}
				});
				edit.addTextChangedListener(new TextWatcher() {
					private int selectionStart;
					private int selectionEnd;
					private int mNum = 32; // 提示最多输入的值

					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}

					public void afterTextChanged(Editable s) // 在editText输入结束时调用
					{
						// The limit counts UTF-8 bytes, not characters: 10 three-byte characters
						// use 30 bytes, and typing an eleventh brings usedBytes to 33 and
						// remaining to -1.
						int usedBytes = s.toString().getBytes(StandardCharsets.UTF_8).length;
						int remaining = mNum - usedBytes;
						selectionStart = edit.getSelectionStart();
						selectionEnd = edit.getSelectionEnd();
						// When over the limit, the character just before the cursor is removed.
						// The delete and setText both change the text and run this watcher again,
						// so trimming repeats until the text fits or the cursor reaches position
						// 0; the cursor then ends at the end of the text.
						if (remaining < 0 && selectionStart > 0) {
							ToastUtils.showToastResId(context, R.string.text_outof_limit);
							s.delete(selectionStart - 1, selectionEnd);
							edit.setText(s);
							edit.setSelection(s.length());
						}
					}
				});

				if (message != null) {
					layout.findViewById(R.id.content).setVisibility(View.VISIBLE);
					((TextView) layout.findViewById(R.id.message)).setText(message);
				}
				break;
			// InputNumber sets a numeric keyboard only: it has no byte limit, no filter and no
			// message text.
			case InputNumber:
				layout = inflater.inflate(R.layout.custom_dialog_input, null);
				edit = layout.findViewById(R.id.edit);
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case SecurityAlarm:
				layout = inflater.inflate(R.layout.custom_security_alarm_dialog,
						null);
				if (message != null) {
					((TextView) layout.findViewById(R.id.message)).setText(message);
				}
				layout.findViewById(R.id.rl_close_dialog).setOnClickListener(this);
				layout.findViewById(R.id.close_dialog).setOnClickListener(this);
				break;
			case CustomDialog:
				layout = inflater.inflate(layoutId, null);
				break;
			default:
				break;
			}

			// addContentView also gives layout its LayoutParams, which setContentView below reads
			// back through layout.getLayoutParams(); a view inflated with a null parent has none
			// of its own.
			if (layoutParams != null) {
				dialog.addContentView(layout, layoutParams);
			} else {
				dialog.addContentView(layout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Custom layouts skip all title, button and content handling and are always
			// non-cancelable, ignoring isCancel and the show listener.
			if (type == DialogType.CustomDialog) {
				dialog.setCancelable(false);
				dialog.setContentView(layout, layout.getLayoutParams());
				return dialog;
			}

			if (null != ((TextView) layout.findViewById(R.id.title))) {
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}

			// A null positive text hides the button. A text without a listener shows the button
			// but leaves it without a click handler. SecurityAlarm keeps the label from its layout
			// and only takes the listener.
			if (positiveButtonText != null) {
				if (dialogType != DialogType.SecurityAlarm) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setText(positiveButtonText);
				}
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.positiveButton).setOnClickListener(this);
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				if (dialogType != DialogType.SecurityAlarm) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setText(negativeButtonText);
				}
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.negativeButton).setOnClickListener(
							this);
				}
			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				layout.findViewById(R.id.divideLine1).setVisibility(View.GONE);
			}
			if (centreButtonText != null) {
				((Button) layout.findViewById(R.id.centrebutton))
						.setText(centreButtonText);
				if (centreButtonClickListener != null) {
					layout.findViewById(R.id.centrebutton).setOnClickListener(
							this);
				}
			} else {
				// The centre button and divideLine2 are checked for null because not every layout
				// has them, and SecurityAlarm keeps its second divider visible.
				if (layout.findViewById(R.id.divideLine2) != null) {
					if (dialogType != DialogType.SecurityAlarm) {
						layout.findViewById(R.id.divideLine2).setVisibility(View.GONE);
					}
				}
				if (layout.findViewById(R.id.centrebutton) != null) {
					layout.findViewById(R.id.centrebutton).setVisibility(View.GONE);
				}
			}
			// When only the positive button is left, its background is switched to the
			// single-button drawable.
			if (centreButtonText == null && negativeButtonText == null) {
				layout.findViewById(R.id.positiveButton).setBackgroundDrawable(null);
				layout.findViewById(R.id.positiveButton).setBackgroundResource(
						R.drawable.alert_right_btn_onlyone_select);
			}

			// A view passed to setContentView is appended to the layout's content container, below
			// any message.
			if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			dialog.setCancelable(isCancel);
			dialog.setContentView(layout, layout.getLayoutParams());
			if (listener != null) {
				dialog.setOnShowListener(listener);
			}

			return dialog;
		}

		/**
		 * Returns the main input field from the last create, or null if that dialog type had none.
		 */
		public EditText getEdit() {
			if (edit != null) {
				return edit;
			} else {
				return null;
			}
		}

		/**
		 * Returns the trimmed second field; only TowInputDialog sets edit1, so other types give
		 * null.
		 */
		public String getEdit1String() {
			if (edit1 != null) {
				return edit1.getText().toString().trim();
			} else {
				return null;
			}
		}

		public String getEditString() {
			if (edit != null) {
				return edit.getText().toString().trim();
			} else {
				return null;
			}
		}

		public View getLayoutView() {
			return layout;
		}

		/**
		 * Clicks arrive here only for views that create registered, which it does only when the
		 * matching listener is non-null, except for the close views of SecurityAlarm.
		 */
		@Override
		public void onClick(View v) {
			InputMethodManager inputManager = null;
			switch (v.getId()) {
			case R.id.negativeButton:
				// Input dialogs hide the soft keyboard, using the main field's window token,
				// before passing on the click.
				if (dialogType == DialogType.InputDialog
						|| dialogType == DialogType.TowInputDialog) {
					inputManager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				}
				negativeButtonClickListener
						.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				break;
			case R.id.positiveButton:
				if (dialogType == DialogType.InputDialog
						|| dialogType == DialogType.TowInputDialog) {
					inputManager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				}
				positiveButtonClickListener
						.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				break;
			case R.id.centrebutton:
				// The centre and close buttons report which as 3, since DialogInterface defines no
				// constant for them.
				centreButtonClickListener
						.onClick(dialog, 3);
				break;
			case R.id.close_dialog:
			case R.id.rl_close_dialog:
				if (closeButtonClickListener != null) {
					closeButtonClickListener
							.onClick(dialog, 3);
				}
				break;
			}

		}

		/**
		 * Must be called after create, because it switches on dialogType. It updates the visible
		 * message only for Common dialogs; other types are ignored and leave the stored message
		 * untouched.
		 */
		public void reSetMesg(String message) {
			switch (dialogType) {
			case Common:
				if (layout == null) {
					return;
				}
				this.message = message;
				if (message != null) {
					((TextView) layout.findViewById(R.id.message)).setText(this.message);
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Applied by create to every type except CustomDialog.
		 */
		public Builder setCancelable(boolean isCancel) {
			this.isCancel = isCancel;
			return this;
		}

		/**
		 * Set the center button text and listener
		 */
		public Builder setCentreButton(String centreButtonText,
				DialogInterface.OnClickListener listener) {
			this.centreButtonText = centreButtonText;
			this.centreButtonClickListener = listener;
			return this;
		}

		public Builder setCloseButton(DialogInterface.OnClickListener listener) {
			this.closeButtonClickListener = listener;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Only read by create for CustomDialog.
		 */
		public void setCustomLayout(int layoutId) {
			this.layoutId = layoutId;
		}

		/**
		 * The string must be non-null, because its length positions the cursor at the end; this
		 * has an effect only after create has built a TowInputDialog.
		 */
		public void setEdit1String(String string) {
			if (edit1 != null) {
				edit1.setText(string);
				edit1.setSelection(string.length());
			}
		}

		/**
		 * The string must be non-null; this does nothing until create has filled edit, and the
		 * text still passes through any filters and watcher attached to the field.
		 */
		public void setEditString(String string) {
			if (edit != null) {
				edit.setText(string);
				edit.setSelection(string.length());
			}
		}

		/**
		 * Used as the parameters when the layout is first added to the dialog; when null, create
		 * uses full width and wrapped height.
		 */
		public void setLayoutParams(ViewGroup.LayoutParams params) {
			this.layoutParams = params;
		}

		/**
		 * Resolves the resource now, so the Builder's context must be valid when this is called.
		 */
		public Builder setMessage(int message) {
			this.message = (String) context
					.getResources().getString(message);
			return this;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the negative button resource and listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button resource and listener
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
		 * The listener is attached by create for every type except CustomDialog.
		 */
		public void setShowListener(DialogInterface.OnShowListener listener) {
			this.listener = listener;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

	}
}
