package digital.diapason.echo.talkingteens
