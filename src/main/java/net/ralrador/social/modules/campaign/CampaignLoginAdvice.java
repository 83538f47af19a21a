/*
 * Closure that campaignLogin hands to the click aspect; running it calls dispatchCampaignLogin
 * with the eight values stored in its state.
 */
package net.ralrador.social.modules.campaign;

import org.aspectj.runtime.internal.AroundClosure;

public class CampaignLoginAdvice extends  AroundClosure{
    public CampaignLoginAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] runArgs) {
        Object[] args = this.state;
        // The state must hold the activity, the six strings and the join point in the order
        // campaignLogin builds them.
        CampaignPrecticeActivity.dispatchCampaignLogin(((CampaignPrecticeActivity) args[0]), ((String) args[1]), ((String) args[2]), ((String) args[3]), ((String) args[4]), ((String) args[5]), ((String) args[6]), ((org.aspectj.lang.JoinPoint) args[7]));
        return null;
    }

}
