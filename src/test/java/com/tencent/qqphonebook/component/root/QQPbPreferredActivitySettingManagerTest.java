/*
 * Tests the manager and the model directly against Robolectric's package manager. The cases are
 * the full route set after two startSetAll calls, the content routes added by
 * startSetDefaultCreateContact, and a failed model registration. Expected lines follow
 * RiLauncher's line format and sorted order, built from the PB prefix and the DEFAULT category
 * text.
 */
package com.tencent.qqphonebook.component.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.tencent.qqphonebook.commands.ri.RiLauncher.preferredActivities;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QQPbPreferredActivitySettingManagerTest
{

    private static final String PB = "com.tencent.pb/com.tencent.pb.";
    /**
     * A filter whose only category is DEFAULT prints as this list, with the spaces around it
     * separating action and data.
     */
    private static final String DEFAULT = " [android.intent.category.DEFAULT] ";

    @Test
    public void startSetAllTwiceHoldsTheFourteenRoutes()
    {
        QQPbPreferredActivitySettingManager manager = new QQPbPreferredActivitySettingManager();
        assertTrue(manager.startSetAll());
        // Still expecting fourteen lines after a second call checks that running it again does not
        // add duplicate routes.
        assertTrue(manager.startSetAll());

        String contact = PB + "contact.controller.Contact";
        String book = PB + "launch.PhoneBookActivity android.intent.action.";
        String compose = PB + "msg.controller.NewConversationActivity android.intent.action.SENDTO";
        // The list is in sorted string order, so a new route must be placed where it sorts. "- -"
        // means no scheme and no type, and "tel: -" means a bare scheme and no type.
        assertEquals(Arrays.asList(
                contact + "DetailActivity android.intent.action.VIEW" + DEFAULT + "- vnd.android.cursor.item/contact",
                contact + "EditActivity android.intent.action.EDIT" + DEFAULT + "- vnd.android.cursor.item/contact",
                contact + "EditActivity android.intent.action.INSERT" + DEFAULT + "- vnd.android.cursor.dir/contact",
                contact + "InsertActivity android.intent.action.INSERT_OR_EDIT" + DEFAULT + "- vnd.android.cursor.item/contact",
                contact + "InsertActivity android.intent.action.INSERT_OR_EDIT" + DEFAULT + "- vnd.android.cursor.item/person",
                book + "CALL_BUTTON" + DEFAULT + "- -",
                book + "DIAL" + DEFAULT + "- -",
                book + "DIAL" + DEFAULT + "tel: -",
                book + "MAIN" + DEFAULT + "- vnd.android-dir/mms-sms",
                book + "VIEW" + DEFAULT + "- vnd.android-dir/mms-sms",
                book + "VIEW" + DEFAULT + "- vnd.android.cursor.dir/calls",
                book + "VIEW" + DEFAULT + "- vnd.android.cursor.dir/contact",
                compose + DEFAULT + "sms: -",
                compose + DEFAULT + "smsto: -"),
                preferredActivities());
    }

    @Test
    public void startSetDefaultCreateContactAddsTheFourContentRoutes()
    {
        new QQPbPreferredActivitySettingManager().startSetDefaultCreateContact();

        String edit = PB + "contact.controller.ContactEditActivity android.intent.action.";
        assertEquals(Arrays.asList(
                edit + "INSERT" + DEFAULT + "content://com.android.contacts/contacts vnd.android.cursor.dir/contact",
                edit + "INSERT" + DEFAULT + "content://com.android.contacts/person vnd.android.cursor.dir/person",
                edit + "VIEW [] content://com.android.contacts/contacts vnd.android.cursor.dir/contact",
                edit + "VIEW [] content://com.android.contacts/person vnd.android.cursor.dir/person"),
                preferredActivities());
    }

    @Test
    public void aFailedRegistrationAnswersNonZeroAndRegistersNothing()
    {
        // "not-a-mime-type" has no slash, so IntentFilter.addDataType throws. The model catches
        // it, logs it and returns -1 before anything reaches the package manager.
        int result = new PreferredActivitySettingModel().addPreferredActivity("com.tencent.pb",
                "com.tencent.pb.launch.PhoneBookActivity", Intent.ACTION_VIEW, null, null, null,
                "not-a-mime-type");

        assertNotEquals(0, result);
        // An empty list shows the whole filter was dropped, not partly stored. This check relies
        // on each test starting with a fresh package manager.
        assertEquals(Collections.emptyList(), preferredActivities());
    }
}
