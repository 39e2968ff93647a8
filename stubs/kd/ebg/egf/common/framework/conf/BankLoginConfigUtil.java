// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name) {
        return new BankLoginConfig(key, name, null, null);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String desc, String defaultValue) {
        return new BankLoginConfig(key, name, desc, defaultValue);
    }
}
