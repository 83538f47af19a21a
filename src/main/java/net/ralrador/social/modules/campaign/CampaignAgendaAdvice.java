/*
 * When run, unpacks its state as a CampaignAgendaActivity and a JoinPoint and passes both to
 * CampaignAgendaActivity.showShareDialog.
 */
package net.ralrador.social.modules.campaign;

import org.aspectj.runtime.internal.AroundClosure;

public class CampaignAgendaAdvice extends AroundClosure {

    public CampaignAgendaAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        CampaignAgendaActivity.showShareDialog(((CampaignAgendaActivity)closureState[0]), ((org.aspectj.lang.JoinPoint)closureState[1]));
        // Returns null, and the arguments given to run are ignored.
        return null;
    }
}
