package cloud.evberex;

import com.priritor.special.models.RedPacketPayInfo;
import com.priritor.special.models.RedPacketTypeInfo;

import http.HttpRequest;

/**
 * 红包相关回调接口
 */
public interface RedPacketCallback {

	/**获取红包开关成功*/
	void getSwitchFeatureSuccess(RedPacketTypeInfo redPacketTypeInfo);

	/**获取红包开关失败*/
	void getSwitchFeatureFail(HttpRequest request);

	/**发送红包成功*/
	void sendRedPacketSuccess(String wishes);

	/**支付校验成功*/
	void checkPaySuccess(RedPacketPayInfo redPacketPayInfo);
}
