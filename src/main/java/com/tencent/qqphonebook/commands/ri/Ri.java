package com.tencent.qqphonebook.commands.ri;

import com.tencent.qqphonebook.component.root.QQPbPreferredActivitySettingManager;

import java.util.ArrayList;

/**
 * The root command: "Ri -b CLASS -e CLASS -d CLASS -c CLASS -i CLASS", every option optional.
 * Makes this package's activities the preferred handlers, with the class names given.
 */
public class Ri
{

    public static class OptionStruct
    {
        public String mOption;
        public String mOptionData;

        public OptionStruct(String option, String optionData)
        {
            mOption = option;
            mOptionData = optionData;
        }
    }

    /**
     * An argument that begins with "-" is an option; the argument after it is its data unless that
     * one is an option too or there is none, and then the data is null.
     */
    public static void main(String[] args)
    {
        ArrayList<OptionStruct> optionStructs = new ArrayList<OptionStruct>();
        for (int i = 0; i < args.length; i++)
        {
            // Arguments not starting with "-" are skipped unless taken as the data of the option
            // before them, so a stray word before the first option is ignored.
            if (args[i].startsWith("-"))
            {
                String optionData = null;
                // An option followed by another option gets null data: "-b -x" yields ("-b", null)
                // and ("-x", null).
                if (i + 1 < args.length && !args[i + 1].startsWith("-"))
                {
                    optionData = args[i + 1];
                }
                // Every option is kept in argument order, including repeats and unknown ones; the
                // manager decides what they mean.
                optionStructs.add(new OptionStruct(args[i], optionData));
            }
        }

        QQPbPreferredActivitySettingManager manager = new QQPbPreferredActivitySettingManager();
        manager.setOptions(optionStructs);
        manager.startSetAll();
    }
}
