// Stand-in for the WeChat Open SDK (served only as an .aar; pays through the WeChat app, which is
// not here): the command type of a pay.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
