package com.sylera.pension.ui.dialog;

import android.app.Activity;

/**
 * The remark and name editor of the contact screens: the same dialog as InputText1Dialog, with
 * its types (0 note, 1 name), content, title and SendMessageListener.
 */
public class InputTextDialog extends InputText1Dialog {

    /**
     * Adds nothing; all behaviour comes from InputText1Dialog.
     */
    public InputTextDialog(Activity activity, int type) {
        super(activity, type);
    }
}
