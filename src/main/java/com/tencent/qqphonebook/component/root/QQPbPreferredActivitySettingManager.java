/*
 * Makes one fixed app package the preferred handler for dialing, call-log, messaging and contact
 * intents by registering one preferred activity per intent pattern through a
 * PreferredActivitySettingModel. setOptions may first replace the target activity class names,
 * which live in static fields, so it must run before startSetAll for its overrides to take effect.
 * startSetAll clears the package's existing preferences, then registers every pattern in a fixed
 * order. startSetDefaultCreateContact adds four more contact-creation patterns without clearing
 * anything first.
 */
package com.tencent.qqphonebook.component.root;

import android.content.Intent;
import android.provider.CallLog.Calls;
import android.util.Log;

import com.tencent.qqphonebook.commands.ri.Ri;

import java.util.ArrayList;

/**
 * Holds no per-instance state except the worker, so the class names chosen through setOptions are
 * shared by every instance and persist for the life of the process.
 */
public class QQPbPreferredActivitySettingManager
{

    static final String TAG = "QQPbPreferredActivitySettingManager";
    /**
     * Every registration and the clear call in this class target this one package, so only the
     * activity class varies between entries.
     */
    private static final String PACKAGE_NAME = "com.tencent.pb";
    /**
     * Static and non-final so setOptions can overwrite them; each one keeps its default until the
     * matching option arrives.
     */
    private static String mPhoneBookActivityClassName = "com.tencent.pb.launch.PhoneBookActivity";
    private static String mContactEditActivityClassName = "com.tencent.pb.contact.controller.ContactEditActivity";
    private static String mContactDetailActivityClassName = "com.tencent.pb.contact.controller.ContactDetailActivity";
    private static String mCombineComposeMsgActivityClassName = "com.tencent.pb.msg.controller.NewConversationActivity";
    private static String mContactInsertOrNewActivityClassName = "com.tencent.pb.contact.controller.ContactInsertActivity";

    /**
     * Does the actual clearing and registering; its int results are compared with 0 here, and 0 is
     * the only value this class logs as success.
     */
    private PreferredActivitySettingModel mWorker;

    public QQPbPreferredActivitySettingManager()
    {
        mWorker = new PreferredActivitySettingModel();
    }

    /**
     * Walks the options in order and maps each recognised flag to one class-name field; null lists
     * and null entries are skipped, unknown flags are ignored, and a repeated flag means the last
     * value wins. For example, options ("-b", X) then ("-b", Y) leave the phone book class as Y.
     */
    public void setOptions(ArrayList<Ri.OptionStruct> optionStructs)
    {
        if (optionStructs != null)
        {
            for (Ri.OptionStruct os : optionStructs)
            {
                if(os != null)
                {
                    if("-b".equals(os.mOption))
                    {
                        mPhoneBookActivityClassName = os.mOptionData;
                    }
                    else if("-e".equals(os.mOption))
                    {
                        mContactEditActivityClassName = os.mOptionData;
                    }
                    else if("-d".equals(os.mOption))
                    {
                        mContactDetailActivityClassName = os.mOptionData;
                    }
                    else if("-c".equals(os.mOption))
                    {
                        mCombineComposeMsgActivityClassName = os.mOptionData;
                    }
                    else if("-i".equals(os.mOption))
                    {
                        mContactInsertOrNewActivityClassName = os.mOptionData;
                    }
                }
            }
        }

    }
    /**
     * Runs each step regardless of earlier results, because a non-zero result only skips the log
     * line. It always returns true, so callers cannot tell from the return value whether any
     * registration succeeded.
     */
    public boolean startSetAll()
    {
        int tempRes = -1;

        // Runs before any add so the registrations below start from the package's cleared
        // preferences rather than stacking on earlier ones.
        tempRes = mWorker.clearPackagePreferredActivities(PACKAGE_NAME);
        if (0 == tempRes)
        {
            Log.i(TAG, "clearPackagePreferredActivities suc");
        }

        // Registers dial twice, once with no data and once with the "tel:" argument, so both a
        // bare dial intent and one carrying a number match.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_DIAL, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, null);
        if (0 == tempRes)
        {
            Log.i(TAG, "default dial suc");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_DIAL, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "tel:", null);
        if (0 == tempRes)
        {
            Log.i(TAG, "default dial suc");
        }

        // CALL_BUTTON is routed to the same phone book activity as dial.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_CALL_BUTTON, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, null);
        if (0 == tempRes)
        {
            Log.i(TAG, "htc default dial suc");
        }

        // Matches VIEW by the call log's directory MIME type from CallLog.Calls, with no data
        // argument, so opening the call log lands in the phone book activity.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_VIEW, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, Calls.CONTENT_TYPE);
        if (0 == tempRes)
        {
            Log.i(TAG, "default view calllog record suc");
        }
        // The messaging MIME type is registered for both VIEW and MAIN, so either way of opening
        // the message list reaches the phone book activity.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_VIEW, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android-dir/mms-sms");
        if (0 == tempRes)
        {
            Log.i(TAG, "default view mms-sms record suc 1");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_MAIN, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android-dir/mms-sms");
        if (0 == tempRes)
        {
            Log.i(TAG, "default view mms-sms record suc 2");
        }

        // Sending goes to the compose class, not the phone book class, and is registered for both
        // the "smsto:" and "sms:" arguments so either scheme matches.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mCombineComposeMsgActivityClassName,
                Intent.ACTION_SENDTO, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "smsto:", null);
        if (0 == tempRes)
        {
            Log.i(TAG, "default create sms suc 1");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mCombineComposeMsgActivityClassName,
                Intent.ACTION_SENDTO, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "sms:", null);
        if (0 == tempRes)
        {
            Log.i(TAG, "default create sms suc 2");
        }

        // The contact directory type serves as VIEW for the phone book activity here and as INSERT
        // for the edit class below; the two entries differ only by action.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mPhoneBookActivityClassName,
                Intent.ACTION_VIEW, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null,
                "vnd.android.cursor.dir/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default view calllog record suc 2");
        }

        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactEditActivityClassName,
                Intent.ACTION_INSERT, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null,
                "vnd.android.cursor.dir/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default set create contact suc");
        }

        // The item type, a single contact, goes to the detail class, unlike the directory type
        // above.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactDetailActivityClassName,
                Intent.ACTION_VIEW, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null,
                "vnd.android.cursor.item/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default view contact record suc");
        }
        // INSERT_OR_EDIT is registered for the contact and person item types alike, both pointing
        // at the insert class.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactInsertOrNewActivityClassName,
                Intent.ACTION_INSERT_OR_EDIT, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null,
                "vnd.android.cursor.item/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default add contact record suc1");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactInsertOrNewActivityClassName,
                Intent.ACTION_INSERT_OR_EDIT, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null,
                "vnd.android.cursor.item/person");
        if (0 == tempRes)
        {
            Log.i(TAG, "default add contact record suc2");
        }

        // EDIT of a single contact goes to the edit class, which is also the INSERT target for the
        // directory type.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactEditActivityClassName,
                Intent.ACTION_EDIT, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null,
                "vnd.android.cursor.item/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default add contact record suc");
        }

        // Constant result, whatever the worker returned above.
        return true;
    }

    /**
     * Does not clear first, so these entries are added to whatever the package already has. The
     * two VIEW entries pass null for both category arrays, while the two INSERT entries pass the
     * default category; all four pair a contacts content string with a directory MIME type.
     */
    void startSetDefaultCreateContact()
    {
        int tempRes = -1;

        // Each person/contact pair is registered under VIEW here and again under INSERT below, so
        // four calls cover two actions times two data and type pairs.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactEditActivityClassName,
                Intent.ACTION_VIEW, null, null, "content://com.android.contacts/person",
                "vnd.android.cursor.dir/person");
        if (0 == tempRes)
        {
            Log.i(TAG, "default set create contact suc 1");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactEditActivityClassName,
                Intent.ACTION_VIEW, null, null, "content://com.android.contacts/contacts",
                "vnd.android.cursor.dir/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default set create contact suc 2");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactEditActivityClassName,
                Intent.ACTION_INSERT, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "content://com.android.contacts/person",
                "vnd.android.cursor.dir/person");
        if (0 == tempRes)
        {
            Log.i(TAG, "default set create contact suc 3");
        }
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, mContactEditActivityClassName,
                Intent.ACTION_INSERT, new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "content://com.android.contacts/contacts",
                "vnd.android.cursor.dir/contact");
        if (0 == tempRes)
        {
            Log.i(TAG, "default set create contact suc 4");
        }
    }
}
