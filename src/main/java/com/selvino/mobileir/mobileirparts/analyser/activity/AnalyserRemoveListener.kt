/*
 * Satisfies ManagerAnalyser's listener contract with three empty bodies, so analyser removals,
 * count changes and edits go unanswered.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.analyser.ManagerAnalyser

/** Analyser-manager callbacks for a screen that does nothing on removal, count or change. */
class AnalyserRemoveListener : ManagerAnalyser.RemoveAnalyserI {
    override fun removeAnalyser(analysersInterface: AnalysersInterface) {}

    override fun onAnalyserNumsChange() {}

    override fun modifyAnalyser() {}
}
