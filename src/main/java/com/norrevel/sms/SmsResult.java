/*
 * Maps numeric SMS status codes to readable descriptions. Non-negative codes come first, followed
 * by negative locally defined codes, then negative codes marked for another platform. Lookups by
 * code scan every constant linearly.
 */
package com.norrevel.sms;

public enum SmsResult {
	
		Success(0,"成功"),
		AccountError(1,"账号无效"),
		PasswordError(2,"密码错误"),
		MsgidError(3,"msgid不唯一"),
		InvalidMobileError(4,"存在无效手机号码"),
		MaxMobileCountError(5,"手机号码个数超过最大限制"),
		ContentCountError(6,"手机号码个数超过最大限制"),
		SubcodeError(7,"扩展子号码无效"),
		SendTimeError(8,"发送时间格式无效"),
		SendUrlError(9,"请求来源地址无效"),
		OrderInvalidError(12,"订购关系无效"),
		InvalidMobileSubError(14,"无效的手机子码"),
		NoProductError(15,"产品不存在"),
		MinMobileCountError(16,"号码个数小于最小限制"),
		TrafficMonitoringError(17,"超出流量监控"),
		BusinessFlaginvalidError(18,"业务标识无效"),
		UserBanError(19,"用户被禁发"),
		IPError(20,"ip鉴权失败"),
		ContentError(21,"短信内容为空"),
		AccessError(97,"接入方式错误"),
		SystemError(98,"系统繁忙"),
		MsgError(99,"消息格式错误"),		
		
		/**
		 * Negative codes in this group are not from the non-negative range above; they cover local
		 * conditions such as network failure or empty input.
		 */
		NetError(-1000,"网络异常"),
		UnkownError(-1001,"未知错误"),
		UnkownResult(-1002,"未知结果"),
		EmptyPhoneResult(-1003,"无手机号"),
		EmptyConentResult(-1004,"无短信内容"),
		
		//下面是UMP平台异常码
		AccountErrorUMP(-1,"账号无效"),
		ParamsErrorUMP(-2,"账号无效"),
		ConnectErrorUMP(-3,"连接不上服务器"),
		InvaildErrorUMP(-5,"无效的短信数据，号码格式不对"),
		AdminErrorUMP(-6,"用户名密码错误"),
		OldPasswordErrorUMP(-7,"旧密码不正确"),
		AccountNotExistUMP(-9,"资金账户不存在"),
		PhoneNumberErrorUMP(-11, "包号码数量超过最大限制"),
		BalanceErrorUMP(-12,"余额不足"),
		NoPermissionErrorUMP(-13, "账号没有发送权限"),
		SystemErrorUMP(-99,"系统内部错误"),
		OtherErrorUMP(-100,"其他错误");
		
		
		
	private String name;
	private int index;
	
	private SmsResult(int index,String name){
		this.name=name;
		this.index=index;
	}

	/**
	 * Returns the description of the first constant whose code matches, or null when no constant
	 * has that code.
	 */
	public static String getName(int index){
		for(SmsResult c: SmsResult.values()){
			if(c.getIndex() == index) {
				return c.name;
			}
		}
		return null;
	}
	/**
	 * Returns null rather than throwing for an unknown code, so callers must null-check.
	 */
	public static SmsResult getEnum(int index){
		for(SmsResult c: SmsResult.values()){
			if(c.getIndex() == index) {
				return c;
			}
		}
		return null;
	}
	
	public String toString(){
		return "index=" + index +",name=" + name;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		// Enum constants are shared singletons, so this setter and setIndex change the value for
		// every user in the JVM and affect later getName and getEnum lookups.
		this.name = name;
	}
	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
}
