package com.allevan.enums;

/// <summary>
/// 注册验证枚举
/// </summary>
public enum ValidEnum {

	/// <summary>
	/// 注册
	/// </summary>
	Register(1),

	/// <summary>
	/// 找回密码
	/// </summary>
	FindPassword(2),

	/// <summary>
	/// 绑定手机
	/// </summary>
	BindMobile(3),

	/// <summary>
	/// 修改提款密码
	/// </summary>
	UpdatePayPwd(4),

	/// <summary>
	/// 绑定邮箱
	/// </summary>
	BindMail(5),

	/// <summary>
	/// 修改手机号
	/// </summary>
	UpdateMobile(6),

	/// <summary>
	/// 修改邮箱
	/// </summary>
	UpdateMail(7),

	/// <summary>
	/// 绑定用户账号 
	/// </summary>
	BindUser(8),

	/// <summary>
	/// 企业账号发送短信 
	/// </summary>
	CompanyUser(9);

    /**
     * Codes differ from SendControlEnum for similar names, e.g. Register is 1 here but 5 there,
     * and CompanyUser 9 against 11.
     */
    private final int type;

    private ValidEnum(int value) {
        type = value;
    }
    
	public int GetValidValue(){
		return type;
	}
}
