// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String desc;
    private final String defaultValue;
    private boolean nullable;
    private boolean password;

    public BankLoginConfig(String key, String name, String desc, String defaultValue) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
    }

    public BankLoginConfig set2Nullable() {
        nullable = true;
        return this;
    }

    public BankLoginConfig set2password() {
        password = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isPassword() {
        return password;
    }
}
