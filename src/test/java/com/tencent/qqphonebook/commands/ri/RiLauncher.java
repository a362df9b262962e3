package com.tencent.qqphonebook.commands.ri;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start: plays the root shell that runs Ri on the device that Robolectric stands in for.
 * mvn -q test -Dtest=RiLauncher -Dri.args="-b com.example.Dial -c com.example.Compose"
 */
@RunWith(RobolectricTestRunner.class)
public class RiLauncher
{

    @Test
    public void run()
    {
        // Sends Log output, including the warnings the model writes when a registration fails, to
        // standard output so they show beside the listing.
        ShadowLog.stream = System.out;
        String args = System.getProperty("ri.args", "").trim();
        // A blank property becomes an empty array, because "".split would give one empty argument.
        // Splitting on runs of whitespace keeps repeated spaces from making empty arguments.
        Ri.main(args.isEmpty() ? new String[0] : args.split("\\s+"));
        for (String line : preferredActivities())
        {
            System.out.println(line);
        }
    }

    /** Every preferred activity held for com.tencent.pb, one a line, sorted. */
    public static List<String> preferredActivities()
    {
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        // The call fills the two lists in step, so filters.get(i) belongs to activities.get(i).
        ActivityThread.currentApplication().getPackageManager()
                .getPreferredActivities(filters, activities, "com.tencent.pb");
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < filters.size(); i++)
        {
            IntentFilter f = filters.get(i);
            List<String> categories = new ArrayList<String>();
            for (int c = 0; c < f.countCategories(); c++)
            {
                categories.add(f.getCategory(c));
            }
            String data = f.countDataSchemes() == 0 ? "-" : f.getDataScheme(0) + ":"
                    + (f.countDataAuthorities() == 0 ? "" : "//" + f.getDataAuthority(0).getHost())
                    + (f.countDataPaths() == 0 ? "" : f.getDataPath(0).getPath());
            // Only the first action and data type are used, so a line reads like "com.tencent.pb/X
            // android.intent.action.DIAL [android.intent.category.DEFAULT] tel: -".
            lines.add(activities.get(i).flattenToString() + " " + f.getAction(0) + " " + categories
                    + " " + data + " " + (f.countDataTypes() == 0 ? "-" : f.getDataType(0)));
        }
        // Sorting removes any dependence on registration order, so the tests can compare against
        // fixed lists.
        Collections.sort(lines);
        return lines;
    }
}
