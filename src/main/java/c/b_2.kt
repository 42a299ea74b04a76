package c

/** The activity-result contracts (contract.ResultContract, by kind) under the name the drawer's autopay screen uses. */
typealias b_2 = contract.ResultContract
