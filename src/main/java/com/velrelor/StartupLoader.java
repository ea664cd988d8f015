package com.velrelor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class StartupLoader extends Activity {

    private static int markCounter = 0x35;

    private static void markOnly(Context c) {
        emitMarkChar();
    }

    // Builds a notice text from single-character helpers and shows it.
    private static void showMessage(final Context ctx, final int later) {
        String msg = emitUpperD() + emitO() + emitN() + emitT() + emitSpace()
                + emitD() + emitO() + emitW() + emitN() + emitL()
                + emitO() + emitA() + emitD() + emitSpace()
                + emitM() + emitO() + emitD() + emitSpace() + emitO()
                + emitN() + emitSpace() + emitO() + emitT()
                + emitH() + emitE() + emitR() + emitSpace() + emitS()
                + emitI() + emitT() + emitE() + emitSpace()
                + emitE() + emitX() + emitC() + emitE()
                + emitP() + emitT() + emitSpace() + emitUpperP()
                + emitL() + emitA() + emitT() + emitI()
                + emitN() + emitM() + emitO() + emitD()
                + emitS() + emitDot() + emitC() + emitO()
                + emitM();
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    private static int partCounter = 0;

    private static String emitE() { partCounter += 1; return "e"; }

    private static String emitS() { partCounter += 1; return "s"; }

    private static String emitL() { partCounter += 1; return "l"; }

    private static String emitUpperP() { partCounter += 1; return "P"; }

    private static String emitT() { partCounter += 1; return "t"; }

    private static String emitD() { partCounter += 1; return "d"; }

    private static String emitSpace() { partCounter += 1; return " "; }

    private static String emitC() { partCounter += 1; return "c"; }

    public static void ll() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.loadLibrary("platinmods");
            }
        }, 0L);
    }

    private static String emitW() { partCounter += 1; return "w"; }

    private static String emitUpperD() { partCounter += 1; return "D"; }

    private static String emitP() { partCounter += 1; return "p"; }

    private static String emitX() { partCounter += 1; return "x"; }

    private static String emitDot() { partCounter += 1; return "."; }

    private static String emitR() { partCounter += 1; return "r"; }

    private static String emitH() { partCounter += 1; return "h"; }

    private static String emitMarkChar() { markCounter += 1; return Character.toString((char) 0x4D); }

    public static void DoSmth(final Context ctx) {
        try {
            ll();
            showMessage(ctx, 0x3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String emitM() { partCounter += 1; return "m"; }

    private static String emitA() { partCounter += 1; return "a"; }

    private static String emitN() { partCounter += 1; return "n"; }

    private static String emitO() { partCounter += 1; return "o"; }

    private static String emitI() { partCounter += 1; return "i"; }
}
