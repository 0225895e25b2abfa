package app.network2

import app.pager.SwitchConsumer

abstract class BaseFlowOperator<T> : pf.p_2 {
    override fun a(upstream: pf.l_2): pf.o_2 {
        // Both the switch consumer and the final runnable receive this operator.
        val onSwitch = SwitchConsumer(this, 1)
        return cg.e_2(
            cg.g(
                upstream,
                onSwitch
            ),
            OwnerRunnable(this)
        )

    }
}
