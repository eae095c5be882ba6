package digital.diapason.echo.talkingteens

/**
 * @param questions is a list of questions
 * */

data class quiz(
    var questions: List<question>
)
