// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
