package kd.ebg.receipt.banks.zyb.dc.utils;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zyb.dc.ZybMetaDataImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.jdom2.Element;

/**
 * Builds the Sys_Head element of a request: a TranCode child first, then one child per fixed
 * header key, with each value read from the bank parameters held in the current request context.
 */
public class GLBPacker {

    /**
     * The order of this array is the order of the header children after TranCode.
     */
    private static final String[] HEAD_KEYS = {ZybMetaDataImpl.SERVICE_CODE, ZybMetaDataImpl.SOURCE_TYPE,
            ZybMetaDataImpl.CONSUMER_ID, ZybMetaDataImpl.UserId, ZybMetaDataImpl.SERVER_ID, ZybMetaDataImpl.WS_ID,
            ZybMetaDataImpl.BRANCH_ID};

    /**
     * 组装报文头：交易码和银企连接配置项
     *
     * @param tranCode
     * @return
     */
    public static Element getHeadPackerData(String tranCode) {
        Element head = new Element("Sys_Head");
        JDomUtils.addChild(head, "TranCode", tranCode);
        for (String key : HEAD_KEYS) {
            // The values are read from the request context at call time, so the bank parameters
            // must already be stored there.
            JDomUtils.addChild(head, key, RequestContextUtils.getParameter().getBankParameter(key));
        }
        return head;
    }
}
