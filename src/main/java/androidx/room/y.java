/*
 * Holds one Object x and one int p whose meaning depends on the constructor used, and each method
 * reads them in its own way. Built from a Context, it holds AlertParams and a theme value that a()
 * turns into an AlertDialog. Built from an ArrayList, it hands out copies through c(). Given a
 * compress format and quality, it acts as a Glide transform from Bitmap to bytes, and given a
 * BottomSheetBehavior, onClick passes p to it. Calling a method on an instance built for another
 * purpose fails at the cast of x, and the static b uses neither field.
 */
package androidx.room;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import accessibility.ViewCommand;
import buffer.BufferReader;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import checks.Checks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import connection.DatabaseConnection;
import database.Database;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertController.CheckedItemAdapter;
import dialog.DialogController;
import dialog.ItemClickListener;
import com.bumptech.glide.load.engine.Resource;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.Options;
import payload.Payload;
import transcode.ResourceTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class y implements ResourceTransformer, ViewCommand {
    public final int p;
    public final Object x;

    public y(Object obj, int i) {
        this.x = obj;
        this.p = i;
    }

    /* Deletes the database file unless the name is ":memory:" or blank. */
    public static void b(String fileName) {
        // The ":memory:" match ignores case. Only the blank check uses the trimmed range, and the
        // untrimmed fileName is what gets logged and deleted.
        if (!fileName.equalsIgnoreCase(":memory:")) {
            int end = fileName.length() - 1;
            boolean startFound = false;
            int start = 0;
            // trims characters up to ' ' from both ends
            while (start <= end) {
                // While startFound is false, start moves forward over characters that pass the
                // isWhitespace test. Once one fails, startFound switches the test to end, which
                // moves back until its character also fails. For "  a ", start stops at 2 and end
                // at 2, leaving "a".
                boolean isWhitespace = Intrinsics.g(fileName.charAt(!startFound ? start : end), 32) <= 0;
                if (startFound) {
                    if (!isWhitespace) {
                        break;
                    }
                    end--;
                } else if (isWhitespace) {
                    start++;
                } else {
                    startFound = true;
                }
            }
            // A name made only of such characters pushes start past end, which gives an empty
            // range and no deletion.
            if (fileName.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            Log.w("SupportSQLite", "deleting the database file: " + fileName);
            // A failed delete is only logged, so callers never get an exception from it.
            try {
                SQLiteDatabase.deleteDatabase(new File(fileName));
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
            }
        }
    }

    /**
     * Builds a dialog from the AlertParams in x, passing p to the constructor as the theme value.
     * A custom view takes the place of the title and icon, which are then skipped. Message,
     * buttons, list and listeners are applied either way.
     */
    public AlertDialog a() {
        AlertParams alertParams = (AlertParams) this.x;
        AlertDialog alertDialog = new AlertDialog(alertParams.context, this.p);
        View view = alertParams.customView;
        DialogController controller = alertDialog.M;
        if (view != null) {
            controller.customView = view;
        } else {
            CharSequence charSequence = alertParams.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                // The title is stored on the controller even when no title view exists yet, and it
                // is set on the view only when there is one.
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = alertParams.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // 0 is View.VISIBLE, so a hidden icon view is shown before the drawable is
                    // set.
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        String message = alertParams.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = alertParams.positiveButtonText;
        if (positiveText != null) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. A button is added
            // only when its text is set, so a listener without text is dropped.
            controller.setButton(-1, positiveText, alertParams.positiveButtonListener);
        }
        CharSequence negativeText = alertParams.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(-2, negativeText, alertParams.negativeButtonListener);
        }
        // The list view is inflated only when an adapter was given. Single-choice mode sets choice
        // mode 1, which is ListView.CHOICE_MODE_SINGLE.
        if (alertParams.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) alertParams.inflater.inflate(controller.listLayout, null);
            int layout = alertParams.isSingleChoice ? controller.singleChoiceItemLayout : controller.itemLayout;
            Object adapter = alertParams.adapter;
            if (adapter == null) {
                adapter = new CheckedItemAdapter(alertParams.context, layout, android.R.id.text1, null);
            }
            controller.adapter = (ListAdapter) adapter;
            controller.checkedItem = alertParams.checkedItem;
            // Item clicks are wired only when a click listener is set.
            if (alertParams.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(alertParams, controller));
            }
            if (alertParams.isSingleChoice) {
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        alertDialog.setCancelable(alertParams.cancelable);
        // A cancelable dialog is also cancelled by a touch outside it; for a non-cancelable one
        // this setting is left as it was.
        if (alertParams.cancelable) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        alertDialog.setOnCancelListener(alertParams.onCancelListener);
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = alertParams.onKeyListener;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        return alertDialog;
    }

    /**
     * Copies the elements into a new ArrayList while holding this instance's lock. Later changes
     * to x do not show in the copy, and the returned list rejects changes.
     */
    public synchronized List c() {
        return Collections.unmodifiableList(new ArrayList((ArrayList) this.x));
    }

    /**
     * Wraps the database in a new DatabaseConnection and forwards it, with i and j, to the a0_2
     * held in x.
     */
    public void d(Database database, int i, int j) {
        ((a0_2) this.x).e(new DatabaseConnection(database), i, j);
    }

    @Override
    public boolean onClick(View view) {
        ((BottomSheetBehavior) this.x).H(this.p);
        return true;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        // x is the compress format and p the quality, 0 to 100 for Bitmap.compress. The bitmap is
        // written to memory and returned as a BytesResource.
        Object obj = this.x;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) obj, this.p, byteArrayOutputStream);
        resource.b();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    public y(Payload payload, int i) {
        Checks.checkNotNull(payload);
        this.x = payload;
        this.p = i;
    }

    public y(a0_2 delegate, int i) {
        this.x = delegate;
        this.p = i;
    }

    public y(BufferReader reader) {
        this.x = reader;
        // p records the buffer's position when the reader is wrapped, and reads made later do not
        // change it.
        this.p = ((ByteBuffer) reader.source.buffer).position();
    }

    public y(Context context) {
        // The p computed here is later passed to the AlertDialog constructor in a(), and the
        // AlertParams context is themed from the same value.
        int theme = AlertDialog.f(context, 0);
        this.p = theme;
        this.x = new AlertParams(new ContextThemeWrapper(context, AlertDialog.f(context, theme)));
    }

    public y(ArrayList arrayList) {
        this.p = 0;
        this.x = arrayList;
    }

    public y(int i, boolean z) {
        // Case 2 prepares transform for JPEG at quality 100, and case 9 starts an empty list with
        // p 128. Every other i gives p 1 and a one-element list holding null.
        switch (i) {
            case 2:
                this.x = Bitmap.CompressFormat.JPEG;
                this.p = 100;
                return;
            case 9:
                this.x = new ArrayList();
                this.p = 128;
                return;
            default:
                this.p = 1;
                this.x = Collections.singletonList(null);
                return;
        }
    }
}
