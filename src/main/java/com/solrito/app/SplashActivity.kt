/*
 * Shows a splash screen where the logo scales and fades in with a slight overshoot while a loader
 * fades in a little later, then opens MainActivity with a cross-fade after a fixed delay and
 * closes itself.
 */
package com.solrito.app

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.solrito.app.databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {

    /**
     * Delay before leaving: it outlasts both the 650 ms logo animation and the loader's 500 + 400
     * = 900 ms, so both finish first.
     */
    private val introDurationMs = 1900L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val logo = binding.splashLogo
        val loader = binding.splashLoader

        val logoScaleX = ObjectAnimator.ofFloat(logo, "scaleX", 0.72f, 1f)
        val logoScaleY = ObjectAnimator.ofFloat(logo, "scaleY", 0.72f, 1f)
        val logoFade = ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f)

        val logoAnim = AnimatorSet().apply {
            playTogether(logoScaleX, logoScaleY, logoFade)
            duration = 650L
            interpolator = OvershootInterpolator(1.1f)
        }

        val loaderFade = ObjectAnimator.ofFloat(loader, "alpha", 0f, 1f).apply {
            duration = 400L
            // The loader starts only as the logo animation nears its end.
            startDelay = 500L
        }

        AnimatorSet().apply {
            playTogether(logoAnim, loaderFade)
            start()
        }

        // This delayed callback is not cancelled if the activity goes away, so navigateToMain
        // checks the activity state itself.
        logo.postDelayed({ navigateToMain() }, introDurationMs)
    }

    private fun navigateToMain() {
        // The delayed callback can fire after the activity is already finishing, for example after
        // a back press, or destroyed by a rotation, so it must not open MainActivity then.
        if (isFinishing || isDestroyed) return
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish()
    }
}
