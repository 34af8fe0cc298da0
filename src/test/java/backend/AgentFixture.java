package backend;

import backend.State.Account;
import backend.State.Order;

/**
 * What the backend stand-in never does by itself, set in its own state for tests: it approves no
 * agent application, so a test makes an account an agent with users invited through its link.
 */
public final class AgentFixture {

    private AgentFixture() {
    }

    /** Makes the account of phone an agent with invited users registered today, each with one paid order. */
    public static void approve(String phone, int invitedUsers) {
        State s = BackendServer.state();
        synchronized (s) {
            Account agent = s.accountByPhone(phone);
            agent.agent = true;
            for (int i = 1; i <= invitedUsers; i++) {
                Account user = s.account(String.format("1390000%04d", i), "");
                user.inviterId = agent.id;
                Order o = s.order(user.id, s.productFor(1, "android12", 1, 30), 1, 1, 1);
                o.status = 1;
            }
        }
    }
}
