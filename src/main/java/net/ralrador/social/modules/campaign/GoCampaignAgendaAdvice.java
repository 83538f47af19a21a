/*
 * Closure passed by goCampaignAgenda to the click aspect; running it opens the agenda through
 * dispatchGoCampaignAgenda.
 */
package net.ralrador.social.modules.campaign;

import org.aspectj.runtime.internal.AroundClosure;

public class GoCampaignAgendaAdvice extends AroundClosure {
    public GoCampaignAgendaAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // Expects the activity, conferenceId, conSubId and the join point at indices 0 to 3.
        CampaignPrecticeActivity.dispatchGoCampaignAgenda(((CampaignPrecticeActivity)closureState[0]), ((String)closureState[1]), ((String)closureState[2]), ((org.aspectj.lang.JoinPoint)closureState[3]));
        return null;
    }
}
