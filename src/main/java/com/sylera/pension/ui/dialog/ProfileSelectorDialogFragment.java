/*
 * Shows one of two layouts, chosen by `type`. Birthdays get a date picker with a confirm button.
 * The other types get a column of tappable rows built from `items()`. Callers chain `setType` and
 * `setOnItemSelectedListener` before `show`. Neither value is saved with the fragment, which is
 * why a restored instance dismisses itself. Every choice passes through `select`, which closes the
 * dialog and then hands the listener the position and a value/text entity.
 */
package com.sylera.pension.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sylera.pension.R;
import com.sylera.pension.model.section.SelectItemEntity;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks one profile value of a contact card. Type 1 gender (1 男, 0 女), 2 birthday (a date; the
 * value is its milliseconds), 3 blood type (the value is its text), 4 role (1 家人, 2 子女, 3 配偶).
 * The choice goes to the listener, then the dialog closes.
 */
public class ProfileSelectorDialogFragment extends DialogFragment {
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_BIRTHDAY = 2;
    public static final int TYPE_BLOOD = 3;
    public static final int TYPE_ROLE = 4;

    /**
     * Any type other than 2, 3 or 4 behaves as gender, giving both the gender rows and the "性别"
     * title.
     */
    private int type = TYPE_GENDER;
    private OnItemSelectedListener listener;

    public static ProfileSelectorDialogFragment newInstance() {
        return new ProfileSelectorDialogFragment();
    }

    /**
     * Read only when the view is built, so it must be set before `show`.
     */
    public ProfileSelectorDialogFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * May stay null; `select` then just closes the dialog.
     */
    public ProfileSelectorDialogFragment setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its type and its listener: it closes, and
        // the user picks again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public void show(FragmentManager manager) {
        // The fixed tag lets other code find the open picker with `findFragmentByTag`.
        show(manager, "ProfileSelectorDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profile_selector, container, false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        LinearLayout linItems = view.findViewById(R.id.linItems);
        DatePicker datePicker = view.findViewById(R.id.datePicker);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        // Returns early, so the row container stays empty for birthdays.
        if (type == TYPE_BIRTHDAY) {
            tvTitle.setText("生日");
            datePicker.setVisibility(View.VISIBLE);
            // Capped at the current time, so a future date cannot be chosen.
            datePicker.setMaxDate(System.currentTimeMillis());
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                // Clearing first zeroes the time fields, so the value is local midnight of the
                // chosen day. Without it, the current hour and minute would be carried in.
                // DatePicker months are 0-based like `Calendar.set`, so they pass straight
                // through.
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                long millis = calendar.getTimeInMillis();
                // Position is always 0 here. The value is the millis boxed as `Long`, and the text
                // keeps the leading space from the pattern.
                select(0, new SelectItemEntity<>((Object) millis, TimeUtils.millis2String(millis, " yyyy年MM月dd日")));
            });
            return view;
        }
        List<SelectItemEntity<Object>> items = items();
        for (int i = 0; i < items.size(); i++) {
            // Copied into an effectively final local so the click lambda captures this row's
            // index.
            int position = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i).getText());
            item.setGravity(Gravity.CENTER);
            // Each row is a full-width strip 48dp tall, converted to pixels for the device.
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
            item.setOnClickListener(v -> select(position, items.get(position)));
            linItems.addView(item);
        }
        tvTitle.setText(type == TYPE_BLOOD ? "血型" : type == TYPE_ROLE ? "关系" : "性别");
        return view;
    }

    /**
     * Row order fixes the position passed to the listener. For example, "子女" is position 1 with
     * value 2, and "女" is position 1 with value 0; blood types use their text as the value.
     */
    private List<SelectItemEntity<Object>> items() {
        List<SelectItemEntity<Object>> items = new ArrayList<>();
        if (type == TYPE_BLOOD) {
            for (String blood : new String[]{"A型", "B型", "AB型", "O型"}) {
                items.add(new SelectItemEntity<>(blood, blood));
            }
        } else if (type == TYPE_ROLE) {
            items.add(new SelectItemEntity<>(1, "家人"));
            items.add(new SelectItemEntity<>(2, "子女"));
            items.add(new SelectItemEntity<>(3, "配偶"));
        } else {
            items.add(new SelectItemEntity<>(1, "男"));
            items.add(new SelectItemEntity<>(0, "女"));
        }
        return items;
    }

    private void select(int position, SelectItemEntity<Object> entity) {
        // Dismisses before notifying, so the dialog closes whether or not a listener is set.
        dismiss();
        if (listener != null) {
            listener.onItemSelected(position, entity);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, SelectItemEntity<Object> entity);
    }
}
