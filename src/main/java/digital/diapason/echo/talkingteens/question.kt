package digital.diapason.echo.talkingteens

/**
 * @param question is a resource id
 * @param answers is a list of resource ids
 * @param correctAnswer is index of answers
 * */

data class question(
    var question: Int,
    var answers: List<Int>,
    var correctAnswer: Int,
    var points: Int
)
