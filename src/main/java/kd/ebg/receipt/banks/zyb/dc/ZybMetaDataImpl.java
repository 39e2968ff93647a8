/*
 * Registers this bank version with the receipt framework: the basic channel settings, the
 * localized bank names, the extra login parameters a user fills in, the service implementation
 * classes and the property configuration. The public key constants are shared with other classes.
 * For example, HisDetailImpl reads PASSWORD through RequestContextUtils when it builds its request
 * URI, so renaming a key string changes which stored parameter is looked up.
 */
package kd.ebg.receipt.banks.zyb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.zyb.dc.constants.ZYBDcConstants;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * Zhongyuan Bank DC Meta Data Impl
 */
public class ZybMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys of the extra login parameters declared in getBankLoginExtraConfig. Values are stored
     * and read under exactly these strings, so the string values, not the field names, must stay
     * stable.
     */
    public static final String BRANCH_ID = "BRANCH_ID";
    public static final String UserId = "UserId";
    public static final String SERVER_ID = "SERVER_ID";
    public static final String WS_ID = "WS_ID";
    public static final String CONSUMER_ID = "CONSUMER_ID";
    public static final String PASSWORD = "Password";
    public static final String SERVICE_CODE = "SERVICE_CODE";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    /**
     * 设置对银行的基本信息
     */
    @Override
    public void baseConfigInit() {
        // GBK here matches the charset that HisDetailImpl.configFactory writes into the
        // content-type header.
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {


        // loadKDString takes the default text, a resource key and the resource project. The key
        // ZybMetaDataImpl_1 is reused below for the version name, the description and a key name,
        // so all three change together when that resource is translated.
        setBankName(ResManager.loadKDString("中原银行", "ZybMetaDataImpl_0", "ebg-receipt-banks-zyb-dc"));

        setBankVersionID(ZYBDcConstants.BANK_VERSION_ID);

        setBankShortName("ZYB");
        setBankVersionName(ResManager.loadKDString("中原银行直联版", "ZybMetaDataImpl_1", "ebg-receipt-banks-zyb-dc"));

        setDescription(ResManager.loadKDString("中原银行直联版", "ZybMetaDataImpl_1", "ebg-receipt-banks-zyb-dc"));

        setKeyNames(Lists.newArrayList(
                ResManager.loadKDString("中原银行直联版", "ZybMetaDataImpl_1", "ebg-receipt-banks-zyb-dc"),
                ResManager.loadKDString("中原银行", "ZybMetaDataImpl_0", "ebg-receipt-banks-zyb-dc")));
    }

    /**
     * 指定银企连接的各配置项，比如：配置项的名字，默认值等
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {

        // All eight parameters are marked nullable, so none is required at setup. The password
        // item is also flagged as a password field, and the six items with the bank-provided hint
        // get an empty default value.
        return Lists.newArrayList(

                BankLoginConfigUtil.getBankLoginConfig(BRANCH_ID,
                        ResManager.loadKDString("发送方机构ID", "ZybMetaDataImpl_2", "ebg-receipt-banks-zyb-dc"))
                        .set2Nullable(),

                BankLoginConfigUtil.getBankLoginConfig(PASSWORD,
                        ResManager.loadKDString("密码", "ZybMetaDataImpl_3", "ebg-receipt-banks-zyb-dc"))
                        .set2password().set2Nullable(),

                // 有默认值的配置
                BankLoginConfigUtil.getBankLoginConfig(SERVICE_CODE,
                        ResManager.loadKDString("核心支付专用服务领域。", "ZybMetaDataImpl_4", "ebg-receipt-banks-zyb-dc"),
                        ResManager.loadKDString("银行提供", "ZybMetaDataImpl_5", "ebg-receipt-banks-zyb-dc"), "")
                        .set2Nullable(),

                BankLoginConfigUtil.getBankLoginConfig(SOURCE_TYPE,
                        ResManager.loadKDString("渠道类型", "ZybMetaDataImpl_6", "ebg-receipt-banks-zyb-dc"),
                        ResManager.loadKDString("银行提供", "ZybMetaDataImpl_5", "ebg-receipt-banks-zyb-dc"), "")
                        .set2Nullable(),

                BankLoginConfigUtil.getBankLoginConfig(UserId,
                        ResManager.loadKDString("服务请求者身份", "ZybMetaDataImpl_7", "ebg-receipt-banks-zyb-dc"),
                        ResManager.loadKDString("银行提供", "ZybMetaDataImpl_5", "ebg-receipt-banks-zyb-dc"), "")
                        .set2Nullable(),

                BankLoginConfigUtil.getBankLoginConfig(SERVER_ID,
                        ResManager.loadKDString("服务器标识", "ZybMetaDataImpl_8", "ebg-receipt-banks-zyb-dc"),
                        ResManager.loadKDString("银行提供", "ZybMetaDataImpl_5", "ebg-receipt-banks-zyb-dc"), "")
                        .set2Nullable(),

                BankLoginConfigUtil.getBankLoginConfig(WS_ID,
                        ResManager.loadKDString("终端标识", "ZybMetaDataImpl_9", "ebg-receipt-banks-zyb-dc"),
                        ResManager.loadKDString("银行提供", "ZybMetaDataImpl_5", "ebg-receipt-banks-zyb-dc"), "")
                        .set2Nullable(),

                BankLoginConfigUtil.getBankLoginConfig(CONSUMER_ID,
                        ResManager.loadKDString("请求系统编号", "ZybMetaDataImpl_10", "ebg-receipt-banks-zyb-dc"),
                        ResManager.loadKDString("银行提供", "ZybMetaDataImpl_5", "ebg-receipt-banks-zyb-dc"), "")
                        .set2Nullable()
        );
    }

    @Override
    public boolean showAchieveWay() {
        // Always false for this bank version, whatever the login parameters hold.
        return false;
    }

    /**
     * 指定该银行支持的业务接口实现类
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {

        // 请注意：这里设置了各接口是否实现，后续在代码中实现一个新的接口时，需要把它配置在这里
        return Lists.newArrayList(
                FileReceiptImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class
        );

    }

    /**
     * 开发者自己生成交易批次号的类，如果继承IBankBatchSeqIDCreator时这里不为空
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // Returns an empty list (the capacity is only preallocated), so no custom batch sequence
        // ID creator is registered.
        return Lists.newArrayListWithCapacity(1);
    }

    /**
     * 开发者自己生成明细交易批次号的类，如果继承IBankDetailSeqIDCreator时这里不为空
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // Empty for the same reason: no IBankDetailSeqIDCreator class is supplied.
        return Lists.newArrayListWithCapacity(1);
    }

    /**
     * 集成文件配置
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        // BankBusinessConfig declares no fields of its own, so every call returns an equivalent
        // new instance.
        return new BankBusinessConfig();
    }




}
