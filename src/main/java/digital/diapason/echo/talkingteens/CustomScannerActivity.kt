package digital.diapason.echo.talkingteens

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * The QR scanner screen that MainFragment's QR button starts through IntentIntegrator; the scanned
 * text comes back to MainActivity.onActivityResult.
 */
class CustomScannerActivity : CaptureActivity()
