package com.tencent.qqphonebook.component.root;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PatternMatcher;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Android's PackageManager for QQPbPreferredActivitySettingManager. Every call answers 0
 * for success and -1 for a failure, which is logged and leaves nothing registered.
 */
public class PreferredActivitySettingModel
{

    private PackageManager mPackageManager;

    public PreferredActivitySettingModel()
    {
        // Needs a current application in this process to reach its PackageManager.
        mPackageManager = ActivityThread.currentApplication().getPackageManager();
    }

    public int clearPackagePreferredActivities(String packageName)
    {
        try
        {
            mPackageManager.clearPackagePreferredActivities(packageName);
            return 0;
        }
        catch (Exception e)
        {
            Log.w(QQPbPreferredActivitySettingManager.TAG, "clearPackagePreferredActivities fail", e);
            return -1;
        }
    }

    /**
     * The filter holds the action, filterCategories, and the scheme, authority and path of data
     * (a bare scheme such as "tel:" or a full URI) with mimeType as its type. The match level and
     * the set of competing activities come from the intent made of the action, intentCategories,
     * data and mimeType. Either category array may be null.
     */
    public int addPreferredActivity(String packageName, String className, String action,
            String[] filterCategories, String[] intentCategories, String data, String mimeType)
    {
        try
        {
            ComponentName activity = new ComponentName(packageName, className);
            Uri uri = data == null ? null : Uri.parse(data);

            IntentFilter filter = new IntentFilter(action);
            if (filterCategories != null)
            {
                for (String category : filterCategories)
                {
                    filter.addCategory(category);
                }
            }
            if (uri != null)
            {
                // A bare scheme such as "tel:" has no host or path, so only the scheme goes into
                // the filter.
                filter.addDataScheme(uri.getScheme());
                if (uri.getHost() != null)
                {
                    // A negative port means the URI names none; a null port leaves the authority
                    // matching any port.
                    filter.addDataAuthority(uri.getHost(),
                            uri.getPort() < 0 ? null : String.valueOf(uri.getPort()));
                }
                if (uri.getPath() != null && uri.getPath().length() > 0)
                {
                    filter.addDataPath(uri.getPath(), PatternMatcher.PATTERN_LITERAL);
                }
            }
            if (mimeType != null)
            {
                // A type without "/", such as "not-a-mime-type", makes this throw; the catch
                // returns -1 before anything is registered.
                filter.addDataType(mimeType);
            }

            Intent intent = new Intent(action);
            if (intentCategories != null)
            {
                for (String category : intentCategories)
                {
                    intent.addCategory(category);
                }
            }
            // Data and type are set together because setData or setType alone clears the other.
            intent.setDataAndType(uri, mimeType);

            // MATCH_DEFAULT_ONLY keeps only activities that carry CATEGORY_DEFAULT.
            List<ResolveInfo> resolved = mPackageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            List<ComponentName> set = new ArrayList<ComponentName>();
            for (ResolveInfo info : resolved)
            {
                set.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            // The preferred activity must be one of the set, so it is added whether or not the
            // query found it.
            if (!set.contains(activity))
            {
                set.add(activity);
            }
            // For a match, every intent category must be among filterCategories. The level
            // returned is the one recorded with the preference.
            int match = filter.match(null, intent, false, QQPbPreferredActivitySettingManager.TAG);

            mPackageManager.addPreferredActivity(filter, match,
                    set.toArray(new ComponentName[set.size()]), activity);
            return 0;
        }
        catch (Exception e)
        {
            Log.w(QQPbPreferredActivitySettingManager.TAG, "addPreferredActivity fail: " + action
                    + " " + className, e);
            return -1;
        }
    }
}
