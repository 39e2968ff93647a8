/*
 * Turns the bank's XML reply to a detail query into DetailInfo records. The Sys_Head return code
 * is checked first, and any code other than 000000 becomes a service exception carrying ReturnMsg.
 * Otherwise each Row under Body/List is mapped field by field. History replies go through the same
 * path, because parseHisDetail delegates to parseTodayDetail.
 */
package kd.ebg.receipt.banks.zyb.dc.service.detail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zyb.dc.utils.DateUtils;
import kd.ebg.receipt.banks.zyb.dc.utils.GLBParser;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailParser {

    EBGLogger log = EBGLogger.getInstance().getLogger(DetailParser.class);
	/**
	 * 历史明细解析
	 * 
	 * @param request
	 * @param responseStr
	 * @return
	 * @throws EBServiceException
	 */
	public List<DetailInfo> parseHisDetail(BankDetailRequest request, String responseStr) throws EBServiceException {

		return parseTodayDetail(request, responseStr);

	}

	/**
	 * 当日明细解析
	 * 
	 * @param request
	 * @param responseStr
	 * @return
	 * @throws EBServiceException
	 */
	public List<DetailInfo> parseTodayDetail(BankDetailRequest request, String responseStr) throws EBServiceException {

		// 定义返回对象
		List<DetailInfo> detailList = new ArrayList<DetailInfo>(16);

		// 获取编码
		String encoding = RequestContextUtils.getCharset();
		// The reply is read with the same request context charset that was used to pack the
		// request.
		Element root = JDomUtils.string2Root(responseStr, encoding);

		//获取返回报文头
		Element head = root.getChild("Sys_Head");
		Element body = root.getChild("Body");

		// ReturnCode is trimmed before the comparison, so padding around 000000 still counts as
		// success.
		if(!"000000".equals(head.getChildTextTrim("ReturnCode"))) {
			String errorMsg = String.format(ResManager.loadKDString("明细查询失败 :%s。","DetailParser_1", "ebg-receipt-banks-zyb-dc"), head.getChildText("ReturnMsg"));
			throw EBExceiptionUtil.serviceException(errorMsg);
		}
		//获取 响应体
		Element TransList = body.getChild("List");
		//转为可遍历结构
		List<Element> list = TransList.getChildren("Row");
		if (list.size() == 0) {
			return detailList;
		}

		for (int i = 0; i < list.size(); i++) {
			DetailInfo detail = new DetailInfo();
			Element row = list.get(i);

			String currency = row.getChildText("Currency");
			detail.setCurrency(currency);

            // The three counterpart fields are trimmed, while Currency above is taken untrimmed.
            String acctNo = row.getChildTextTrim("OtherAcNo");
            String accountName = row.getChildTextTrim("OtherName");
            String accountOpenNode = row.getChildTextTrim("OthBankName");


			detail.setOppAccNo(acctNo);
			detail.setOppAccName(accountName);
			detail.setOppBankName(accountOpenNode);

			// TransDate and TransTime are joined with one space and passed to GLBParser with the
			// yyyy-MM-dd HH:mm:ss pattern, which is the pattern the SimpleDateFormat below parses.
			String transferDate = row.getChildTextTrim("TransDate");
			String transferTime = row.getChildTextTrim("TransTime");
			//将J 类型的时间戳格式转换成正常格式
			String transTime = GLBParser.convJsonDateToString(transferDate + " " + transferTime, "yyyy-MM-dd HH:mm:ss");
			//转换时间格式


			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;

			// On a ParseException only an error is logged. The date stays null and is still handed
			// to both DateUtils conversions, and the row is kept either way.
			try {
				date = simpleDateFormat.parse(transTime);
			} catch (ParseException e) {
				log.error("日期转换错误" + e.toString());
			}
			detail.setTransTime(DateUtils.dateTolocalDateTime(date));
			detail.setTransDate(DateUtils.dateTolocalDate(date));

			String payAmount = "";
			// An empty Amount becomes 0.00. If the Amount element is absent, getChildTextTrim
			// returns null, this test fails and payAmount is set to null.
			if("".equals(row.getChildTextTrim("Amount"))) {
				payAmount = "0.00";
			}else {
				payAmount = row.getChildTextTrim("Amount");
			}
			//获取摘要或者辅助摘要
			String Reference = row.getChildTextTrim("Reference");
			detail.setExplanation(Reference);

			String CDFlag = row.getChildTextTrim("DCFlag");
			detail.setKdFlag(CDFlag);
			
			// The amount is stored as raw text in reversed1, and DCFlag goes to kdFlag unchanged,
			// so no sign is taken from the debit/credit flag.
			detail.setReversed1(payAmount);

			detailList.add(detail);
		}

		return detailList;
	}



}
