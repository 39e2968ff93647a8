// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
