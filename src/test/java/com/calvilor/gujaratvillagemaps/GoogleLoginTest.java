/*
 * Drives GoogleLogin's sign-in and registration, with the account picker's answer supplied by
 * hand. A stored id sends the user straight to MainActivity, and a cancelled pick leaves the
 * screen as it is. Registration is expected to reject a bad name, a short mobile and a missing
 * network before the backend's id is saved.
 */
package com.calvilor.gujaratvillagemaps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GoogleLoginTest extends AppTest {

    /**
     * setupActivity takes a fresh GoogleLogin through create, start, resume and visible for each
     * test.
     */
    private final GoogleLogin login = Robolectric.setupActivity(GoogleLogin.class);

    // Plays the account picker: its result holds the account, or none when cancelled
    private AlertDialog signIn(Intent result) {
        login.findViewById(R.id.signin).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // RESULT_OK is sent even for a cancel, so only the extras decide whether an account is
        // returned.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, result);
        // Null if no AlertDialog has been shown, as after a cancelled pick.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog register(String email, String name, String mobile) {
        AlertDialog dialog = signIn(new Intent().putExtra("email", email).putExtra("displayName", name));
        ((EditText) dialog.findViewById(R.id.editText2)).setText(mobile);
        dialog.findViewById(R.id.reg).performClick();
        return dialog;
    }

    private static CharSequence error(AlertDialog dialog, int field) {
        return ((EditText) dialog.findViewById(field)).getError();
    }

    @Test
    public void returningUserOpensMainActivity() {
        // commit writes synchronously, so the second activity already reads the id in onCreate.
        login.sp.edit().putString("id", "7").commit();
        GoogleLogin again = Robolectric.setupActivity(GoogleLogin.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void signInFillsDialogAndCancelKeepsScreen() {
        assertNull(signIn(new Intent()));
        assertFalse(login.isFinishing());
        AlertDialog dialog = signIn(new Intent().putExtra("email", "ravi@example.com").putExtra("displayName", "Ravi Patel"));
        assertEquals("ravi@example.com", ((TextView) dialog.findViewById(R.id.editText3)).getText().toString());
        assertEquals("Ravi Patel", ((TextView) dialog.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void registrationChecksFieldsAndNetworkThenStoresId() throws Exception {
        // The test expects an error on editText1 for a one-word name and on editText2 for a
        // 5-digit mobile.
        assertNotNull(error(register("ravi@example.com", "Ravi", "9876543210"), R.id.editText1));
        assertNotNull(error(register("ravi@example.com", "Ravi Patel", "98765"), R.id.editText2));

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the test expects a No Internet Connection dialog; the saved
        // network info is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        register("ravi@example.com", "Ravi Patel", "9876543210");
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(cm).setActiveNetworkInfo(network);

        register("", "Ravi Patel", "9876543210");
        // An empty email should end in the error toast; waitFor gives the asynchronous reply time
        // to arrive.
        waitFor(() -> "There is some Error".equals(ShadowToast.getTextOfLatestToast()));
        register("ravi@example.com", "Ravi Patel", "9876543210");
        waitFor(login::isFinishing);
        assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(login.sp.getString("id", null));
        assertEquals("9876543210", login.sp.getString("mobile", null));
    }
}
