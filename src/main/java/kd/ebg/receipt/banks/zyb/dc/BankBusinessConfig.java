/*
 * Supplies this bank version's property configuration: it reports the version ID from
 * ZYBDcConstants and returns only the additional property items that the base class provides.
 */
package kd.ebg.receipt.banks.zyb.dc;

import java.util.List;

import kd.ebg.receipt.banks.zyb.dc.constants.ZYBDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        return ZYBDcConstants.BANK_VERSION_ID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems();
    }
}
