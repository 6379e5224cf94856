/*
 * Collects, at compile time, every class marked @SceneSdkDoLaunch and writes a source file
 * com.obraren.sceneadsdk.launch.HandleDoLaunch. In its static block the generated class creates
 * one instance of each collected class and links them with setNext into a chain. Its
 * launch(Context, String) forwards to handle on the first instance. init caches the processing
 * helpers that process uses, so process works only after init. The generated field type is the
 * topmost superclass below Object of the first annotated class, found by walking up its superclass
 * chain.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

public class DoLaunchProcessor extends AbstractProcessor {

    private Types typeUtils;
    private Elements elementUtils;
    private Filer filer;
    private Messager messager;

    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);

        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        messager = processingEnv.getMessager();
    }

    @Override
    public boolean process(Set<? extends TypeElement> typeElements, RoundEnvironment roundEnvironment) {
        // When nothing carries the annotation the method returns false and the annotation stays
        // unclaimed; this also covers later rounds in which nothing new is annotated.
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(SceneSdkDoLaunch.class);
        int size = elements.size();
        if (size <= 0) {
            return false;
        }

        List<String> launchClassList = new ArrayList<String>();
        String packageName = "";
        //向上查找最顶层的父类（Object之下）
        String supperClassName = "";

        for (Element element : elements) {
            // A non-class target, such as an interface or a method, raises a compile error and is
            // left out of the chain.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format("just used in class @%s", SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            // The root type is found once, from the first class element. Every later class must
            // share that root, because the generated code assigns each instance to a field of that
            // type.
            if (packageName == null || packageName.equals("")) {
                TypeElement tmpTypeElement = typeElement;
                // Climbs until the next superclass is java.lang.Object. For C extends B extends A,
                // the loop stops at A, which becomes the imported root; a class that extends
                // Object directly is its own root.
                while (tmpTypeElement.getSuperclass() != null) {
                    TypeElement currTypeElement = (TypeElement) typeUtils.asElement(tmpTypeElement.getSuperclass());
                    if ("java.lang.Object".equals(currTypeElement.getQualifiedName().toString())) {
                        break;
                    }else{
                        tmpTypeElement = currTypeElement;
                    }
                }
                packageName = elementUtils.getPackageOf(tmpTypeElement).toString();
                supperClassName = tmpTypeElement.getSimpleName().toString();
            }

            // The order of this list follows the iteration order of the annotated element set, and
            // it decides the order of the chain.
            launchClassList.add(typeElement.getQualifiedName().toString());
        }

        StringBuilder builder = new StringBuilder();
        {   //文件信息
            builder.append("package com.obraren.sceneadsdk.launch;\n");
            builder.append("import android.content.Context;\n");
            // Imports the root by package and simple name; the generated calls require that type
            // to declare handle(Context, String) and setNext.
            builder.append(String.format("import %s.%s;\n", packageName, supperClassName));
        }

        {   //文件内容
            String generatedClassName = "HandleDoLaunch";
            builder.append(String.format("public class %s {\n", generatedClassName));
            {
                builder.append(String.format("\tprivate static %s sLaunchHandle;\n", supperClassName));

                //launch方法
                builder.append("\tpublic static boolean launch(Context context, String paramsString) {\n");
                builder.append("\t\treturn sLaunchHandle.handle(context, paramsString);\n");
                builder.append("\t}\n");

                builder.append("\tstatic {\n");
                // The first collected class becomes the head of the chain, the object that launch
                // calls.
                builder.append(String.format("\t\tsLaunchHandle = new %s();\n", launchClassList.get(0)));
                builder.append(String.format("\t\t%s previousLaunchHandle = sLaunchHandle;\n", supperClassName));
                builder.append(String.format("\t\t%s nextLaunchHandle;\n", supperClassName));

                //依次创建其余处理类并串成链
                for (int i = 1; i < launchClassList.size(); i++) {
                    // For classes A, B and C this emits code that links A to B and then B to C;
                    // with a single class the loop emits nothing.
                    builder.append(String.format("\t\tnextLaunchHandle = new %s();\n", launchClassList.get(i)));
                    builder.append("\t\tpreviousLaunchHandle.setNext(nextLaunchHandle);\n");
                    builder.append("\t\tpreviousLaunchHandle = nextLaunchHandle;\n\n");
                }

                builder.append("\t}\n");
            }
            builder.append("}\n");
        }


        try {

            messager.printMessage(Diagnostic.Kind.NOTE, "++++++++++createSourceFile HandleDoLaunch start+++++++++++++");
            String generatedClassName = "com.obraren.sceneadsdk.launch." + "HandleDoLaunch";
            // Opening the writer registers the generated type with the filer, which compiles it in
            // a later round.
            Writer writer = filer.createSourceFile(generatedClassName).openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, "++++++++++createSourceFile HandleDoLaunch end++++++++++++++");
        } catch (Exception e) {
            // A write failure becomes a compile error and leaves the annotation unclaimed.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
        return true;
    }


    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declares support for whatever source level the running compiler supports.
        return SourceVersion.latestSupported();
    }


    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // Limits the processor to the canonical name of the one annotation it handles.
        Set<String> set = new HashSet<>();
        set.add(SceneSdkDoLaunch.class.getCanonicalName());

        return set;
    }
}
