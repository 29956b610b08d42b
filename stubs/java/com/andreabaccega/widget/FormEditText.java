// Stand-in for android-form-edittext (com.andreabaccega.widget): an EditText that checks its own
// text against the app:testType / app:emptyAllowed attributes of its layout.
package com.andreabaccega.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

/**
 * EditText that validates itself: a field is required unless app:emptyAllowed="true", and an
 * email field (app:testType="email" or an email android:inputType) must hold an email address.
 * A failed check is shown on the field with setError.
 */
public class FormEditText extends EditText {

    private final boolean emptyAllowed;
    private final boolean email;
    private final String emptyError;
    private final String testError;

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyAllowed = "true".equals(attribute(attrs, "emptyAllowed"));
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        email = "email".equals(attribute(attrs, "testType"))
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        String error = attribute(attrs, "emptyErrorString");
        emptyError = error != null ? error : "This field cannot be blank";
        error = attribute(attrs, "testErrorString");
        testError = error != null ? error : "Invalid email address";
    }

    /**
     * Reads an app attribute by its name (compiled layouts may not answer by namespace); a
     * resource reference is resolved to its string.
     */
    private String attribute(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                return res != 0 ? getContext().getString(res) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Checks the current text, shows the error on the field when it fails.
     *
     * @return true when the text passes
     */
    public boolean testValidity() {
        String text = getText().toString();
        String error = null;
        if (text.isEmpty()) {
            error = emptyAllowed ? null : emptyError;
        } else if (email && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            error = testError;
        }
        setError(error);
        return error == null;
    }
}
