/*
 * Runs Ri.main with different argument lists and checks the registered routes by counting lines
 * that share a prefix. A single test also reads the manager's log to see which route groups
 * reported success.
 */
package com.tencent.qqphonebook.commands.ri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tencent.qqphonebook.commands.ri.RiLauncher.preferredActivities;

import com.tencent.qqphonebook.component.root.QQPbPreferredActivitySettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RiTest
{

    /** The manager's class names are static: put back the ones these tests change. */
    @After
    public void restoreDefaultClassNames()
    {
        // These are the same -b and -c options main hands to the manager, and they give the class
        // names the manager test expects.
        ArrayList<Ri.OptionStruct> defaults = new ArrayList<Ri.OptionStruct>();
        defaults.add(new Ri.OptionStruct("-b", "com.tencent.pb.launch.PhoneBookActivity"));
        defaults.add(new Ri.OptionStruct("-c", "com.tencent.pb.msg.controller.NewConversationActivity"));
        new QQPbPreferredActivitySettingManager().setOptions(defaults);
    }

    @Test
    public void mainRegistersTheGivenClassesAndTheDefaultOnes()
    {
        Ri.main(new String[] { "-b", "com.example.Dial", "-c", "com.example.Compose" });

        List<String> lines = preferredActivities();
        // The 14 lines are 7 dial routes for the -b class, 2 SENDTO routes for the -c class and 5
        // contact routes. These are the manager test's fourteen, with two class names swapped.
        assertEquals(14, lines.size());
        // The trailing space in each prefix ends the class name, so a class such as
        // com.example.Dialer would not be counted.
        assertEquals(7, count(lines, "com.tencent.pb/com.example.Dial "));
        assertEquals(2, count(lines, "com.tencent.pb/com.example.Compose android.intent.action.SENDTO "));
        assertEquals(5, count(lines, "com.tencent.pb/com.tencent.pb.contact.controller."));
    }

    @Test
    public void optionRules()
    {
        // -b lacks its class name, -x is unknown, and the second -c wins over the first.
        Ri.main(new String[] { "-b", "-x", "com.example.Unknown", "-c", "com.example.First", "-c",
                "com.example.Compose" });

        List<String> lines = preferredActivities();
        // "-b" is followed by "-x", so its data is null. The test expects this to drop all 7 dial
        // routes and leave only 2 SENDTO routes plus 5 contact routes.
        assertEquals(7, lines.size());
        assertEquals(2, count(lines, "com.tencent.pb/com.example.Compose android.intent.action.SENDTO "));
        assertEquals(5, count(lines, "com.tencent.pb/com.tencent.pb.contact.controller."));
        List<String> logged = new ArrayList<String>();
        // Only the message text is kept, and contains needs exact whole messages rather than
        // substrings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QQPbPreferredActivitySettingManager"))
        {
            logged.add(item.msg);
        }
        assertFalse(logged.contains("default dial suc"));
        assertTrue(logged.contains("default create sms suc 2"));
    }

    private static int count(List<String> lines, String prefix)
    {
        int n = 0;
        for (String line : lines)
        {
            if (line.startsWith(prefix))
            {
                n++;
            }
        }
        return n;
    }
}
