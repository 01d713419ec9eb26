// Stand-in for the dialog library's dialog: a platform AlertDialog built from the builder's title, content and two buttons.
package s1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class g_2 {
    private final AlertDialog dialog;

    public g_2(final a_2 builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.a).setTitle(builder.b).setMessage(builder.k);
        if (builder.l != null) {
            b.setPositiveButton(builder.l, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.s != null) {
                        builder.s.a(g_2.this, b_2.POSITIVE);
                    }
                }
            });
        }
        if (builder.m != null) {
            b.setNegativeButton(builder.m, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.s != null) {
                        builder.s.a(g_2.this, b_2.NEGATIVE);
                    }
                }
            });
        }
        dialog = b.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class a_2 {
        public Context a;
        /** Title, content, positive text, negative text. */
        public CharSequence b, k, l, m;
        public d_2 s;

        public a_2(Context c) {
            a = c;
        }
    }

    public interface d_2 {
        void a(g_2 dialog, b_2 which);
    }
}
