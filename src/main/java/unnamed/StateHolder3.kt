package unnamed

internal class StateHolder3(@JvmField val state: Activatable)
