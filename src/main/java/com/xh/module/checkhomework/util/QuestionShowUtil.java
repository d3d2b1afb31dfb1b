/*
 * Builds the text shown for a question's answers by joining the teacher's answer and the student's
 * answer with "##" and a newline, first unwrapping the student's answer when it is JSON holding an
 * answerContent field.
 */
package com.xh.module.checkhomework.util;

import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.module_base.util.JsonUtil;

public class QuestionShowUtil {

    public static String mergeAnswer(String teacher,String student){
        String answer = teacher ;
        // Identical answers come back once, with no separator.
        if(teacher.equals(student)){
            return answer;
        }
        if(student.contains("answerContent"))
        {
            if (student.contains("answerContent"))
            {
                student = student.replaceAll("\\\\", "\\\\\\\\"); // 解析前对"\"再转义一次
                AnswerDetail answerDetail = JsonUtil.fromJson(student, AnswerDetail.class);
                if (answerDetail != null)
                {
                    student = answerDetail.getAnswerContent();
                }
            }
        }
        answer += "##\n" +student;
        return answer;
    }
}
