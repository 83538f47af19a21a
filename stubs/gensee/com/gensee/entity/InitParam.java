// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    public void setDomain(String a0) {  }
    public void setNumber(String a0) {  }
    public void setLoginAccount(String a0) {  }
    public void setLoginPwd(String a0) {  }
    public void setNickName(String a0) {  }
    public void setJoinPwd(String a0) {  }
    public void setServiceType(ServiceType a0) {  }
    public void setVodPwd(String a0) {  }
}
