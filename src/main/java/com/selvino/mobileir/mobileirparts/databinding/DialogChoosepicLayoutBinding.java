/*
 * Binds the dialog_choosepic_layout layout, a LinearLayout root with three Buttons. inflate
 * creates the tree and passes its root to bind. bind finds btn_cancel, btn_open_photo_album and
 * btn_takephoto in that order, and returns a binding with all three or throws naming the first one
 * missing.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogChoosepicLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOpenPhotoAlbum;

    @NonNull
    public final Button btnTakephoto;

    /**
     * Reached only through bind, so the three Button fields are never null once a binding exists.
     */
    private DialogChoosepicLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCancel, @NonNull Button btnOpenPhotoAlbum,
            @NonNull Button btnTakephoto) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOpenPhotoAlbum = btnOpenPhotoAlbum;
        this.btnTakephoto = btnTakephoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChoosepicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no container layout params and no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChoosepicLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. The manual addView keeps attaching
        // separate from inflating and needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.dialog_choosepic_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChoosepicLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_open_photo_album;
            Button btnOpenPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenPhotoAlbum == null) {
                break missingId;
            }

            id = R.id.btn_takephoto;
            Button btnTakephoto = ViewBindings.findChildViewById(rootView, id);
            if (btnTakephoto == null) {
                break missingId;
            }

            // Reached only when every lookup found a view; the cast then requires a LinearLayout
            // root.
            return new DialogChoosepicLayoutBinding((LinearLayout) rootView, btnCancel,
                    btnOpenPhotoAlbum, btnTakephoto);
        }
        // With btn_takephoto missing, the first two lookups pass and the message names
        // btn_takephoto in package:id/btn_takephoto form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
